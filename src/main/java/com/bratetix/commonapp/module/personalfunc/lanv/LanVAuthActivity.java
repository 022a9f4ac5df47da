/*
 * Runs the video verification flow for the cached user. afterOnCreate shows the avatar and sets
 * the button from the status string in the pass3 extra. Tapping the enabled button opens a dialog.
 * It either picks one local video, which returns through onActivityResult, or records one, which
 * arrives as an UploadVideoData event. Both paths reach uploadVideo(), which names the file, keeps
 * the name in videoName and hands it to AvatarUploader. The upload result with that name triggers
 * submitVideoAuth(). VideoAuthCallback then parses the reply, which may set verified, and updates
 * the button and the stored flag on the UI thread.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.personal.videoupload.VideoUploadDialog;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanVAuthActivity extends BaseTitleActivity {
    private ImageView backIcon;
    private XfermodeImageView avatarView;
    private Button verifyButton;
    private TipDialog tipDialog;

    private UserCache currentUser;
    //是否已提交认证
    boolean verified;
    /**
     * Status string from the pass3 extra, read by applyVerifyStatus.
     */
    private String passToken;
    private OssCache ossCache;
    private AvatarUploader uploader;
    private String videoPath;
    /**
     * Name of the latest upload. Results for any other name are ignored, so starting a new upload
     * makes an earlier upload's result do nothing.
     */
    private String videoName;
    private VideoUploadDialog choiceDialog;

    /**
     * true disables the button with the lan_v_9 text; false only re-enables it and keeps its
     * current text.
     */
    void setVerifyButtonState(boolean ver) {
        if (ver) {
            verifyButton.setEnabled(false);
            verifyButton.setText(R.string.lan_v_9);
        } else {
            verifyButton.setEnabled(true);
        }
    }


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        passToken = intent.getStringExtra("pass3");
    }




    /**
     * Stored in the private isverify preferences under the same key and read back by isVerified();
     * commit() writes synchronously.
     */
    public void saveVerifiedFlag(boolean verify) {
        SharedPreferences.Editor editor = getSharedPreferences("isverify", 0).edit();
        editor.putBoolean("isverify", verify);
        editor.commit();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.iv_avatar);
        verifyButton = findViewById(R.id.btn_start_video_auth);

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lan_v_auth);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    /**
     * Request code 0x11 is the one onActivityResult checks; the picker gets a COUNT of 1 and an
     * empty VIDEOS list.
     */
    final void openVideoPicker() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        intent.putExtra("VIDEOS", new ArrayList<String>());
        startActivityForResult(intent, 0x11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is uploaded; a missing or empty VIDEOS list does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x11) {
                //选择本地视频
                ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                if (videos != null && videos.size() != 0) {
                    videoPath = videos.get(0);
                    uploadVideo(videoPath);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_start_video_auth:
                // The dialog opens only while the button is enabled, so statuses 0 and 1 and a
                // successful submission block it.
                if (verifyButton.isEnabled()) {
                    showChoiceDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Matches the completion event to the current upload by file name, then submits that name and
     * calls dismissProgress().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        if (data.tempname.equals(videoName)) {
            submitVideoAuth(videoName);
            dismissProgress();
        }
    }

    /**
     * ASYNC mode runs this on an EventBus background thread rather than the main thread; the from
     * field is not checked.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onVideoDone(UploadVideoData data) {
        uploadVideo(data.path);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        currentUser = UserCache.getInstance().getCache();
        ImageLoader.loadAvatar(LanVAuthActivity.this, avatarView, ApiUrl.avatarUrl(currentUser.userid, currentUser.update_avatar_time));
        applyVerifyStatus(passToken);
    }

    /**
     * Maps the status to the button. 0 disables it with lan_v_9. 1 disables it with lan_v_12 and
     * shows that text in a tip dialog, which is built once and reused. -1 or any other number
     * enables it with lan_v_6, so "2" and "" both give an enabled lan_v_6 button.
     */
    private void applyVerifyStatus(String status) {
        // A value that is not numeric is treated like an empty one.
        int tmp;
        try {
            tmp = TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status);
        } catch (NumberFormatException e) {
            tmp = -1;
        }
        switch (tmp) {
            case 0:
                verifyButton.setEnabled(false);
                verifyButton.setText(R.string.lan_v_9);
                break;
            case 1:
                verifyButton.setEnabled(false);
                verifyButton.setText(R.string.lan_v_12);
                if (tipDialog == null) {
                    tipDialog = new TipDialog(this);
                }
                tipDialog.setMessage(getResources().getString(R.string.lan_v_12));
                tipDialog.show();
                break;
            case -1:
                verifyButton.setEnabled(true);
                verifyButton.setText(R.string.lan_v_6);
                break;
            default:
                verifyButton.setEnabled(true);
                verifyButton.setText(R.string.lan_v_6);
                break;
        }
    }

    private void postAuthRequest(String url, HttpHelper.RequestParams params) {
        HttpHelper.getInstance(getApplication()).request(url, params, new VideoAuthCallback(this));

    }

    /**
     * The uploader and OSS cache are created on first use. The name is the user id, an underscore,
     * the current time in ms and .mp4, so user 42 at 1000 ms gives 42_1000.mp4. It is stored
     * before the upload starts so the result event can be matched.
     */
    private void uploadVideo(String path) {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
        }
        String uid = UserCache.getInstance().getCache().userid;
        long timestamp = DateUtil.getCurrentMS();
        videoName = uid + "_" + timestamp + ".mp4";
        uploader.uploadFile(this, path, null, ossCache, videoName, getResources().getString(R.string.skill_edit_detail_video_txt4));
    }

    /**
     * Sends only the uploaded file name, not the local path, as video_address to the applysign
     * path under ApiUrl.webHost.
     */
    public void submitVideoAuth(String videoName) {
        String url = ApiUrl.webHost;
        url = url + "v4/applysign/blue?";
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("video_address", videoName);
        postAuthRequest(url, params);
    }

    public boolean isVerified() {
        SharedPreferences prefer = getSharedPreferences("isverify", 0);
        return prefer.getBoolean("isverify", false);
    }

    public void showChoiceDialog() {
        if (choiceDialog == null) {
            choiceDialog = new VideoUploadDialog(this);
            choiceDialog.setSelectListener(new AuthChoiceListener(this));
        }
        choiceDialog.show();
    }

    /**
     * Returns the message to show. api_code 200 gives the server's message and sets verified to
     * true, 500 gives the server's message, and any other code gives lan_v_10. Any exception, such
     * as unparsable JSON or a null result or code, gives lan_v_11 and reports the raw JSON.
     * verified is never set back to false here.
     */
    String parseAuthResponse(CallMessage message, String json) {
        String apiCodeStatus = "";
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            String api_code = result.getApi_code();
            if (api_code.equals("200")) {
                apiCodeStatus = result.getApi_msg();
                verified = true;
            } else if (api_code.equals("500")) {
                apiCodeStatus = result.getApi_msg();
            } else {
                apiCodeStatus = getResources().getString(R.string.lan_v_10);
            }
        } catch (Exception e) {
            apiCodeStatus = getResources().getString(R.string.lan_v_11);
            HttpHelper.getInstance(getApplication()).reportParseError(message, json);
        }
        return apiCodeStatus;
    }

}
