/*
 * Lets the user set three invite items (a voice clip, a text and a video) and shows each item's
 * review status from the AuthStatusResponse passed in. Voice is recorded with MediaRecorder while
 * a background timer posts EventBus ticks that drive the progress bar. The clip is then uploaded
 * by OSS or by the API, chosen by OssCache.upload_file_type, and the upload result triggers a
 * submit through UserInfoManager. Video from the recorder or the picker follows the same
 * upload-then-submit path, and text comes back from InviteSettingActivity. Each successful submit
 * reloads the invite info and sets that item's status to authing, which finish hands back.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.VideoTypeDialog;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.pojo.iden.InviteInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统邀请管理
 */
public class AutoInviteSettingActivity extends BaseTitleActivity {

    private ImageView backView;
    private ConstraintLayout voiceLayout;
    private ConstraintLayout videoLayout;
    private ConstraintLayout textLayout;
    private ConstraintLayout showVoiceLayout;
    private ConstraintLayout showVideoLayout;
    private ConstraintLayout showTextLayout;
    private TextView statusVoiceView;
    private TextView statusTextView;
    private TextView statusVideoView;

    private UserVoiceView userVoiceView;
    private TextView inviteTextView;
    private ImageView videoCoverView;
    /**
     * Review flags for the three invite items. They are read by refreshAuthStatus and the canEdit
     * checks, updated after submits, and handed back to the caller in finish.
     */
    private AuthStatusResponse authStatus;
    private VideoTypeDialog videoDialog;
    /**
     * Set when a text submit is sent and cleared by onPostInviteInfoEvent, which then marks the
     * text status as authing. The video and radio flags work the same way.
     */
    private boolean textAuthPending = false;
    private boolean videoAuthPending = false;

    private RelativeLayout recordViewLayout;
    TextView timeHintView;
    private ImageView startView;
    private RelativeLayout stopLayout;
    private CircleProgressBar progressBar;


    /**
     * True from a successful recorder start until stopRecording or onDestroy. It blocks double
     * starts and stops, and keeps the record panel open when its background is tapped.
     */
    private boolean recording = false;
    /**
     * Recording limit in milliseconds, used as both the progress bar maximum and the countdown
     * length.
     */
    int maxDuration = 30 * 1000;//最大30s
    private CountDownTimer countDownTimer;

    private ScheduledExecutorService progressExecutor;
    /**
     * Advanced by interval on the executor thread at each tick. After 121 ticks of 250 ms it
     * passes 30000, and onProgressChange stops the timer.
     */
    private int elapsed = 0;//记录当前录音的时长ms
    private int interval = 250;

    private MediaRecorder mediaRecorder;
    /**
     * Local path of the current clip, rebuilt by startRecording before each recording.
     */
    private String voiceFilePath;
    /**
     * Name under which the clip is saved: generated locally for OSS uploads, or taken from the API
     * upload result.
     */
    private String voiceTempName;
    /**
     * Clip length in whole seconds, kept as a string and computed in saveVoiceRadio.
     */
    private String voiceTime;

    /**
     * Reused holder whose radio_intro and radio_time are filled by saveVoiceRadio.
     */
    private UserSaveParams saveParams;
    private UserInfoManager userApi;
    private boolean radioAuthPending = false;
    /**
     * Voice upload results are not tagged to this screen. These flags accept only a result for an
     * upload started here and are cleared on first use.
     */
    private boolean videoApiUploadPending = false;
    private boolean voiceApiUploadPending = false;

    private AvatarUploader uploader;

    /**
     * OSS settings for voice uploads, fetched once and redirected to the radio intro directory.
     */
    private OssCache ossCache;
    private UserCache userCache;

    private InviteInfo inviteInfo;
    /**
     * Local path of the video to upload, taken from the picker result or from a recorder event.
     */
    private String videoPath;

    private RxPermissions rxPermissions;

    @Override
    public void finish() {
        // Every exit through finish reports RESULT_OK with the status object, so the caller sees
        // any authing states set on this screen.
        Intent intent = new Intent();
        intent.putExtra("AUTHSTATUS", authStatus);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // refreshAuthStatus and the canEdit checks dereference this without a null check, so the
        // launching screen must supply the extra.
        authStatus = (AuthStatusResponse) intent.getSerializableExtra("AUTHSTATUS");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        voiceLayout = findViewById(R.id.cl_voice);
        videoLayout = findViewById(R.id.cl_video);
        textLayout = findViewById(R.id.cl_text);
        showVoiceLayout = findViewById(R.id.cl_show_voice);
        showVideoLayout = findViewById(R.id.cl_show_video);
        showTextLayout = findViewById(R.id.cl_show_text);
        statusVoiceView = findViewById(R.id.tv_status_voice);
        statusTextView = findViewById(R.id.tv_status_text);
        statusVideoView = findViewById(R.id.tv_status_video);

        userVoiceView = findViewById(R.id.userVoiceView);
        inviteTextView = findViewById(R.id.tv_invite_text);
        videoCoverView = findViewById(R.id.iv_video_cover);

        recordViewLayout = findViewById(R.id.recoreViewRL);
        timeHintView = findViewById(R.id.tv_time_hint);
        startView = findViewById(R.id.iv_start);
        stopLayout = findViewById(R.id.stopRL);
        progressBar = findViewById(R.id.cpb_progress);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_invite_setting);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // Each optional view gets its listener only if the inflated layout contains it.
        if (voiceLayout != null) {
            voiceLayout.setOnClickListener(this);
        }
        if (videoLayout != null) {
            videoLayout.setOnClickListener(this);
        }
        if (textLayout != null) {
            textLayout.setOnClickListener(this);
        }
        if (recordViewLayout != null) {
            recordViewLayout.setOnClickListener(this);
        }
        if (startView != null) {
            bindStartTouch();
        }
    }

    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        // Submit params and the user cache are ready before the first fetch. The invite info
        // itself arrives later through onGetInviteInfoEvent.
        saveParams = new UserSaveParams();
        userCache = UserCache.getInstance().getCache();
        loadUserApi();
        refreshAuthStatus();
    }

    private void loadUserApi() {
        // Created once and tagged with this hashCode so its result events can be matched here.
        // Later calls only refetch, as after each successful submit.
        if (userApi == null) {
            userApi = new UserInfoManager(getApplication());
            userApi.setHashCodeTag(hashCode());
        }
        userApi.fetchInviteInfo(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindStartTouch() {
        startView.setOnTouchListener(new RecordTouchListener(this));
    }

    private void refreshAuthStatus() {
        // Each status line is updated only when its section exists in the layout. The text comes
        // from the matching pass field via getAuth_Txt.
        if (showVoiceLayout != null) {
            String invite_radio_pass = authStatus.invite_radio_pass;
            statusVoiceView.setText(authStatus.getAuth_Txt(getResources(), invite_radio_pass));
        }

        if (showTextLayout != null) {
            String invite_text_pass = authStatus.invite_text_pass;
            statusTextView.setText(authStatus.getAuth_Txt(getResources(), invite_text_pass));
        }

        if (showVideoLayout != null) {
            String invite_video_pass = authStatus.invite_video_pass;
            statusVideoView.setText(authStatus.getAuth_Txt(getResources(), invite_video_pass));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_voice:
                requestRecordPermission();
                break;
            case R.id.cl_video:
                showVideoDialog();
                break;
            case R.id.cl_text:
                openTextSetting();
                break;
            case R.id.recoreViewRL:
                // Tapping the panel background closes it, but not while a recording is running.
                if (!recording) {
                    hideRecordView();
                }
                break;
        }
    }

    private void hideRecordView() {
        recordViewLayout.setVisibility(View.INVISIBLE);
    }

    private void requestRecordPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The grant result goes to RecordPermissionObserver, which holds this activity.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new RecordPermissionObserver(this));
    }

    final void showRecordArea() {
        // No panel is shown when the current status does not allow editing the voice item.
        if (!authStatus.canEditInviteRadio()) {
            return;
        }
        recordViewLayout.setVisibility(View.VISIBLE);
    }

    private void openTextSetting() {
        if (!authStatus.canEditInviteText()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, InviteSettingActivity.class);
        // Request code 0x24 is matched in onActivityResult, which submits the returned text.
        startActivityForResult(intent, 0x24);
    }

    private void showVideoDialog() {
        if (!authStatus.canEditInviteVideo()) {
            return;
        }
        // The dialog and its listener are built once and reused on later taps.
        if (videoDialog == null) {
            videoDialog = new VideoTypeDialog(this);
            videoDialog.setChoiceListener(new AutoInviteActionListener(this));
        }
        videoDialog.show();
    }

    final void startRecording() {
        // Ignores repeated starts while a recording is active.
        if (recording) {
            return;
        }
        recording = true;
        File file = new File(AppPaths.tempDir);
        if (!file.exists()) {
            file.mkdir();
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // The file name is <userid>_<current ms>.mp3 inside the temp directory, so each recording
        // gets a new file.
        voiceFilePath = file + "/" + userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";

        startMediaRecorder();
        // startMediaRecorder leaves the recorder null on failure. Clearing the flag lets the next
        // press try again without showing the stop state.
        if (mediaRecorder == null) {
            recording = false;
            return;
        }

        startView.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);

        startProgressTimer();

        // The countdown runs only when the time hint view exists.
        if (timeHintView != null) {
            startCountdown();
        }
    }

    private void startProgressTimer() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // Ticks start at once and repeat every interval ms on a background thread. Each tick posts
        // an event that onProgressChange handles on the main thread.
        progressExecutor.scheduleAtFixedRate(new AutoInviteSettingActivity.ProgressTask(), 0, interval, TimeUnit.MILLISECONDS);

        elapsed = 0;
        // The bar is measured in milliseconds and runs from 0 to maxDuration.
        progressBar.setProgress(elapsed);
        progressBar.setMax(maxDuration);
    }

    private class ProgressTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread. The main-thread subscriber reads elapsed rather than
            // anything inside the event.
            elapsed += interval;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Empty marker type; one shared instance is posted at every tick.
     */
    private class VoiceProgressData implements Serializable {
    }

    private VoiceProgressData progressData = new VoiceProgressData();

    final void stopRecording() {
        if (!recording) {
            return;
        }
        // The duration is captured before stopProgressTimer resets elapsed to zero.
        long time = elapsed;
        recording = false;
        stopMediaRecorder();

        startView.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);

        hideRecordView();
        stopProgressTimer();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (timeHintView != null) {
            timeHintView.setSelected(false);
            timeHintView.setText(getResources().getString(R.string.skill_edit_record));
        }
        // Time is counted in 250 ms ticks, and only clips whose counter passed 1000 ms are
        // uploaded. A counter at exactly 1000 after four ticks is rejected with a toast.
        if (time > 1000) {
            uploadVideoByVoice();
        } else {
            showToast(getResources().getString(R.string.record_voice_time_less_hint));
        }
    }

    private void stopProgressTimer() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
            // Dropped so that startProgressTimer builds a new executor next time, since a
            // shut-down executor cannot take new tasks.
            progressExecutor = null;
        }
        stopLayout.callOnClick();

        elapsed = 0;
        progressBar.setProgress(elapsed);
    }

    final void openVideoRecord() {
        Intent intent = new Intent();
        // This hashCode tag comes back as UploadVideoData.from and is matched in onVideoLoad.
        intent.putExtra("from", String.valueOf(hashCode()));
        RecordVideoPreActivity.start(this, intent);
    }

    final void pickVideo() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);// 一次性能选多少个视频
        intent.putExtra("VIDEOS", new ArrayList<String>());// 已选中的视频列表
        // Request code 0x11. The result's VIDEOS list supplies the path, and only its first entry
        // is used.
        startActivityForResult(intent, 0x11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Read for every request code but used only for the text result.
            String invite_info_text = data.getStringExtra("invite_info_text");
            switch (requestCode) {
                case 0x24:
                    postInviteText(invite_info_text);
                    break;
                case 0x11:
                    ArrayList<String> img = data.getStringArrayListExtra("VIDEOS");
                    // An empty or missing selection leaves the video unchanged and uploads
                    // nothing.
                    if (img == null || img.size() == 0) {
                        return;
                    }
                    videoPath = img.get(0);
                    uploadVideo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the ticks, the countdown, any running recorder and playback so none of them
        // outlives the screen.
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (recording) {
            recording = false;
            stopMediaRecorder();
        }
        if (userVoiceView != null) {
            userVoiceView.stopPlay();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (userVoiceView != null) {
            userVoiceView.stopPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInviteInfoEvent(GetInviteInfoEvent event) {
        // Replies to other screens' requests carry a different hashCode and are ignored.
        if (hashCode() != event.hashCode) {
            return;
        }
        // A null payload keeps whatever is already shown.
        if (event.data != null) {
            inviteInfo = event.data;
            showInviteInfo();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostInviteInfoEvent(PostInviteInfoEvent event) {
        if (hashCode() != event.hashCode) {
            return;
        }
        // Any successful submit reloads the invite info. Each pending flag then switches only its
        // own item's status to authing.
        loadUserApi();
        if (textAuthPending) {
            textAuthPending = false;
            authStatus.setInviteTextAuthing();
            refreshAuthStatus();
        }

        if (radioAuthPending) {
            radioAuthPending = false;
            authStatus.setInviteRatioAuthing();
            refreshAuthStatus();
        }

        if (videoAuthPending) {
            videoAuthPending = false;
            authStatus.setInviteVideoAuthing();
            refreshAuthStatus();
        }
    }

    private void showInviteInfo() {
        if (inviteInfo == null) {
            return;
        }
        refreshUserVoice();
        if (userVoiceView != null) {
            // Reset clears the old clip before the fetched voice, owner and length are applied.
            userVoiceView.reset();
            userVoiceView.setVoiceInfo(inviteInfo.userid, inviteInfo.radio, inviteInfo.radio_time);
        }

        if (inviteTextView != null) {
            inviteTextView.setText(inviteInfo.text);
        }
        if (videoCoverView != null) {
            // The cover address from the server is made absolute with ApiUrl before loading.
            ImageLoader.loadImage(this, videoCoverView, ApiUrl.absoluteUrl(inviteInfo.video_cover));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(VoiceProgressData data) {
        // Once the counter passes maxDuration the timer stops; before that, each tick moves the
        // bar.
        if (elapsed > maxDuration) {
            stopProgressTimer();
        } else {
            progressBar.setProgress(elapsed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(UploadVideoData data) {
        // Only a recording started from this screen, tagged in openVideoRecord, is uploaded.
        if (String.valueOf(hashCode()).equals(data.from)) {
            videoPath = data.path;
            uploadVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // Matches the name generated in uploadRadioAliyun, so only this screen's voice upload
        // triggers the save.
        if (data.tempname.equals(voiceTempName)) {
            saveVoiceRadio();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadApiResult(UpLoadVideoApiData data) {
        // Not tagged to this instance; a result (API or aliyun, both post this type) is accepted
        // only while a video upload started here is pending.
        if (!videoApiUploadPending) {
            return;
        }
        videoApiUploadPending = false;
        postInviteVideo(data.http_address, data.getCoverHttpAddress());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVoiceApiResult(UpLoadVoiceApiData data) {
        if (!voiceApiUploadPending) {
            return;
        }
        voiceApiUploadPending = false;
        // On the API path the server names the stored file, so its tempname replaces the local one
        // before saving.
        voiceTempName = data.tempname;
        saveVoiceRadio();
    }

    private void saveVoiceRadio() {
        // Integer division drops the fraction, so a 12800 ms file gives "12".
        voiceTime = String.valueOf(MediaPlayerUtil.getMediaTime(voiceFilePath) / 1000L);//时长按秒传
        saveParams.radio_intro = voiceTempName;
        saveParams.radio_time = voiceTime;
        postVoiceRadio();
        dismissProgress();
    }

    private void postInviteText(String text) {
        if (userApi == null) {
            userApi = new UserInfoManager(getApplication());
            userApi.setHashCodeTag(hashCode());
        }
        // The flag is set before sending so that the post event marks the text status as authing.
        textAuthPending = true;
        // Arguments are video url, cover, radio name, radio time and text; only the text is filled
        // here.
        userApi.submitInviteInfo(this, null, null, null, null, text);
    }

    private void postInviteVideo(String video_url, String video_cover) {
        if (userApi == null) {
            userApi = new UserInfoManager(getApplication());
            userApi.setHashCodeTag(hashCode());
        }
        videoAuthPending = true;
        userApi.submitInviteInfo(this, video_url, video_cover, null, null, null);
    }

    private void postVoiceRadio() {
        if (userApi == null) {
            userApi = new UserInfoManager(getApplication());
            userApi.setHashCodeTag(hashCode());
        }
        radioAuthPending = true;
        userApi.submitInviteInfo(this, null, null, voiceTempName, voiceTime, null);
    }

    private void refreshUserVoice() {
        if (userVoiceView != null && userCache != null) {
            userVoiceView.setAvatar(userCache.userid, userCache.update_avatar_time);
        }
    }

    private void uploadVideo() {
        OssCache cache = OssCache.getCache(getApplication());
        // Any upload_file_type other than api, including null, falls back to OSS.
        if ("aliyun".equals(cache.upload_file_type)) {
            uploadVideoAliyun(cache);
        } else if ("api".equals(cache.upload_file_type)) {
            uploadVideoApi(cache);
        } else {
            uploadVideoAliyun(cache);
        }
    }

    private void uploadVideoApi(OssCache cache) {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }
        // Set before the upload starts so that onUpLoadApiResult accepts the result.
        videoApiUploadPending = true;
        uploader.uploadVideoByApi(this, videoPath, null, cache.upload_file_api_address);
    }


    private void uploadVideoAliyun(OssCache cache) {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }
        videoApiUploadPending = true;
        uploader.uploadVideoOss(this, videoPath, null, cache);
    }

    private void uploadVideoByVoice() {
        OssCache cache = OssCache.getCache(getApplication());
        if ("aliyun".equals(cache.upload_file_type)) {
            uploadRadioAliyun(cache);
        } else if ("api".equals(cache.upload_file_type)) {
            uploadRadioApi(cache);
        } else {
            uploadRadioAliyun(cache);
        }
    }

    private void uploadRadioApi(OssCache cache) {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }
        // Nothing is uploaded when no recording path exists.
        if (!StringUtil.isEmptyOrNull(voiceFilePath)) {
            voiceApiUploadPending = true;
            uploader.uploadVoiceByApi(this, voiceFilePath, cache.upload_file_api_radio_address);
        }
    }

    private void uploadRadioAliyun(OssCache cache) {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }

        // Fetched once. Its generic directory field is overwritten with the radio intro directory
        // so voice files are stored there.
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = ossCache.upload_file_aliyun_radio_intro_filedir;
        }
        if (!StringUtil.isEmptyOrNull(voiceFilePath)) {
            // A fresh name, <userid>_<ms>.mp3, is made for each upload, and onUpLoadFileResult
            // matches the finished upload by it.
            voiceTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            uploader.uploadFileOss(this, voiceFilePath, null, ossCache, voiceTempName, getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    public void startMediaRecorder() {
        File file = new File(voiceFilePath);
        // Creates the parent directories and an empty file first. An IOException is only logged,
        // and recording is still attempted.
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // 创建文件
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.log(e.toString());
            }
        }

        try {
            // MediaRecorder must be configured in this order: source, format, output file,
            // encoder, then prepare and start. Calls out of order throw.
            mediaRecorder = new MediaRecorder();
            // 设置麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(voiceFilePath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            LogUtil.log(e.toString());
            // On any failure the recorder is released and left null, which startRecording checks.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public void stopMediaRecorder() {
        try {
            // stop can throw, for example when almost no audio was captured. The error is logged
            // and the recorder is released either way.
            mediaRecorder.stop();
            mediaRecorder.reset();
        } catch (Exception e) {
            LogUtil.log(e.toString());
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // Built once for 30000 ms with 1000 ms ticks, and restarted for each recording.
            countDownTimer = new RecordCountdownTimer(this, maxDuration, 1000);
        }

        countDownTimer.start();
    }
}
