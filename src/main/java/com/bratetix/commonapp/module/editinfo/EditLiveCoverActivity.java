/*
 * Screen for replacing the user's live cover image. Tapping the cover opens a source dialog. A
 * camera shot (request 3) or album pick (request 2) is sent to ImageCropActivity (request 9), and
 * the cropped path is kept in coverPath. Submitting uploads that path, either directly or after a
 * status fetch whose result comes back as an AvatarCoverStatusData event. The event is matched to
 * this instance by hash code. EventBus registration spans onCreate to onDestroy so those results
 * can arrive.
 */
package com.bratetix.commonapp.module.editinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.editinfo.dialog.CoverAuditingDialog;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonbase.config.AppPaths;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditLiveCoverActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView submitView;
    private ImageView coverImage;

    private PhotoTypeDialog photoDialog;
    private String cameraPath;//照相时，存储照片的本地路径，
    private RxPermissions rxPermissions;

    private AvatarUploader coverUploader;
    private UserInfoManager statusChecker;

    /**
     * Path of the last cropped image; empty until a crop succeeds, and submitting with it empty
     * just closes the screen.
     */
    private String coverPath;
    private CoverAuditingDialog auditDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_livecover);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        backButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        // The layout may have no tv_submit view; in that case a finished crop is submitted at
        // once, as handled in onActivityResult.
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }

    }

    /**
     * Builds the same crop request as cropImage but passes a content Uri instead of a file path.
     */
    private void cropImageFromUri(Uri uri) {
        Intent intent = new Intent(EditLiveCoverActivity.this, ImageCropActivity.class);
        intent.putExtra("PICURI", uri);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }

    private void cropImage(String path) {
        Intent intent = new Intent(EditLiveCoverActivity.this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so coverPath keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the photo was written to cameraPath when the camera was started, so
            // the returned intent is not read.
            if (requestCode == 3) {
                cropImage(cameraPath);
            } else if (requestCode == 2) {
                // Album result: the picked Uri is turned into a file path before cropping.
                cropImage(SysUtil.getRealpathFromUri(this, data.getData()));
            } else if (requestCode == 9) {
                coverPath = data.getStringExtra("PICPATH");
                // Without a submit button the cropped image is uploaded right away; otherwise it
                // is only previewed until the user taps submit.
                if (submitView == null) {
                    submitCover();
                } else {
                    ImageLoader.loadImage((Object) this, coverImage, coverPath);
                }
            }
        }
    }


    final void openCamera() {
        // The current time in milliseconds makes the temporary photo name unique per shot. The
        // path is kept so the request-3 result knows which file to crop.
        cameraPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), 3);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserCache userCache = UserCache.getInstance().getCache();
        ImageLoader.loadImage(this, coverImage, ApiUrl.absoluteUrl(userCache.live_banner));
    }

    /**
     * Delivered on the main thread. The hash code check drops status results requested by other
     * screens, because checkCoverStatus tags its request with this instance's hashCode().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarStatusResult(AvatarCoverStatusData data) {
        if (data.hashCode == hashCode()) {
            if (data.status != null) {
                // An uploadable status sends the cropped image through the checked upload. An
                // auditing status shows the waiting dialog. Any other status does nothing.
                if (data.status.canUpCover()) {
                    if (coverUploader == null) {
                        coverUploader = new AvatarUploader(getApplication());
                    }
                    coverUploader.uploadCheckedCover(this, coverPath);
                } else {
                    if (data.status.isAuditCover()) {
                        showAuditDialog();
                    }
                }
            }
        }
    }

    private void showAuditDialog() {
        if (auditDialog == null) {
            auditDialog = new CoverAuditingDialog(this);
        }
        auditDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                showPhotoDialog();
                break;
            case R.id.tv_submit:
                submitCover();
                break;
        }
    }

    private void submitCover() {
        if (StringUtil.isEmptyOrNull(coverPath)) {
            finish();
        } else {
            uploadCover(coverPath);
        }
    }

    private void uploadCover(String filepath) {
        // A boolean resource picks the flow: when true, the server status is fetched first and the
        // upload waits for onAvatarStatusResult; when false, the cover is uploaded at once.
        if (getResources().getBoolean(R.bool.flav_upavatar_checkstatus)) {
            checkCoverStatus();
        } else {
            if (coverUploader == null) {
                coverUploader = new AvatarUploader(getApplication());
            }
            coverUploader.uploadCover(this, filepath);
        }
    }

    /**
     * The checker is created once and tagged with this screen's hash code, which the status event
     * echoes back for matching.
     */
    private void checkCoverStatus() {
        if (statusChecker == null) {
            statusChecker = new UserInfoManager(getApplication());
            statusChecker.setHashCodeTag(hashCode());
        }
        statusChecker.fetchAvatarStatus();
    }

    /**
     * The dialog and its callback are built once and reused for later taps.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(this);
            photoDialog.setChoiceListener(new CoverPickCallback(this));
        }
        photoDialog.show();
    }

    final void choosePhoto() {
        SysUtil.choosePhoto(this, 2);
    }

    final void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscriber is active during the base
        // class's setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
