/*
 * Collects a real name, an ID number and front and back ID photos, then uploads them. A photo slot
 * is chosen by tapping its image. The chosen slot is held in pickPhotoTarget, and for camera shots
 * in cameraPhotoTarget, until the album or camera result comes back in onActivityResult and
 * setPhoto stores the path. submit checks the fields, PhotoCompressTask compresses on a background
 * thread and then calls uploadIdentity, and the flavor booleans decide which extra verification
 * IdentityVerifier starts. The final result arrives as an IdentityStatusData event.
 */
package com.bratetix.commonapp.module.identy;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppPaths;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 实名认证：真实姓名、身份证号和身份证正反面照片，压缩后上传到 v4/userVerify。上传成功后按版本开关
 * 接着做实人认证（阿里 RPB，第一种）或支付宝认证（第二种），都不做时直接结束。
 */
public class IdentityActivity extends BaseTitleActivity {
    // 相册选图的请求码按照片位置区分，相机为 14、15
    private static final int REQUEST_ALBUM_1 = 12;
    private static final int REQUEST_ALBUM_2 = 13;
    private static final int REQUEST_CAMERA_1 = 14;
    private static final int REQUEST_CAMERA_2 = 15;

    private EditText nameEdit;
    private EditText idcardEdit;
    private ImageView photoView1;
    private ImageView photoView2;
    private TextView submitView;
    private PhotoTypeDialog photoDialog;
    private RxPermissions rxPermissions;

    // 正在选的照片位置（1 正面，2 反面），拍照时再记到 cameraPhotoTarget
    int pickPhotoTarget;
    /**
     * -1 means no camera slot; openCamera maps every value except 2 to the front-photo request
     * code.
     */
    int cameraPhotoTarget = -1;
    /**
     * Kept in a field because the camera result only uses the file given when the camera was
     * launched.
     */
    private String cameraPath;
    String photoPath1;
    String photoPath2;
    String photoPath3;
    String compressPath1;
    String compressPath2;
    String compressPath3;
    String uploadingText;

    private String truename;
    private String idcard;
    private IdentityVerifier verifier;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nameEdit = (EditText) findViewById(R.id.et_truename);
        idcardEdit = (EditText) findViewById(R.id.et_idcard);
        photoView1 = (ImageView) findViewById(R.id.iv_photo1);
        photoView2 = (ImageView) findViewById(R.id.iv_photo2);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploadingText = getString(R.string.up_image_ing);
        verifier = new IdentityVerifier(getApplication());
        verifier.setRequestHash(hashCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo1:
                showPhotoDialog(1);
                break;
            case R.id.iv_photo2:
                showPhotoDialog(2);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showPhotoDialog(int target) {
        // Remembered because the dialog's choice arrives later; the dialog itself is built once
        // and reused.
        pickPhotoTarget = target;
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(this);
            photoDialog.setChoiceListener(new PhotoChooseListener(this));
        }
        photoDialog.show();
    }

    final void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // PermissionObserver handles the permission answer.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new PermissionObserver(this));
    }

    /**
     * Called while cameraPhotoTarget still names the slot; the request code keeps it.
     */
    final void openCamera() {
        // The current time in ms names the file, so each shot gets its own path.
        cameraPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), cameraPhotoTarget == 2 ? REQUEST_CAMERA_2 : REQUEST_CAMERA_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot leaves the slots as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Album results need the returned data; camera results do not check it and use cameraPath.
        if (requestCode == REQUEST_ALBUM_1 && data != null) {
            setPhoto(1, SysUtil.getRealpathFromUri(this, data.getData()));
        } else if (requestCode == REQUEST_ALBUM_2 && data != null) {
            setPhoto(2, SysUtil.getRealpathFromUri(this, data.getData()));
        } else if (requestCode == REQUEST_CAMERA_1) {
            setPhoto(1, cameraPath);
        } else if (requestCode == REQUEST_CAMERA_2) {
            setPhoto(2, cameraPath);
        }
    }

    private void setPhoto(int target, String path) {
        // A path that could not be resolved is ignored, and the slot keeps its earlier photo.
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        if (target == 1) {
            photoPath1 = path;
            // The compressed file has a fixed name per slot, so a newer pick overwrites the
            // earlier compressed file.
            compressPath1 = AppPaths.tempDir + "identity_1.jpg";
            ImageLoader.loadImage(this, photoView1, path);
        } else {
            photoPath2 = path;
            compressPath2 = AppPaths.tempDir + "identity_2.jpg";
            ImageLoader.loadImage(this, photoView2, path);
        }
    }

    private void submit() {
        // Both fields are trimmed, so input of only spaces fails the checks below.
        truename = nameEdit.getText().toString().trim();
        idcard = idcardEdit.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(truename)) {
            showToast(getString(R.string.identity_tip_truename));
            return;
        }
        if (StringUtil.isEmptyOrNull(idcard)) {
            showToast(getString(R.string.identity_tip_idcard));
            return;
        }
        if (StringUtil.isEmptyOrNull(photoPath1) || StringUtil.isEmptyOrNull(photoPath2)) {
            showToast(getString(R.string.identity_tip_photos));
            return;
        }
        // Compression runs on a new thread rather than the main thread.
        new Thread(new PhotoCompressTask(this)).start();
    }

    /**
     * Runs on PhotoCompressTask's thread after the photos are compressed.
     */
    final void uploadIdentity() {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("truename", truename);
        params.put("idcard", idcard);
        // Relies on PhotoCompressTask having written the compressed files at these paths.
        params.putFile("sfz_zm", new File(compressPath1));
        params.putFile("sfz_fm", new File(compressPath2));
        if (!StringUtil.isEmptyOrNull(photoPath3) && !StringUtil.isEmptyOrNull(compressPath3)) {
            params.putFile("sfz_sc", new File(compressPath3));
        }
        HttpHelper.getInstance(getApplication()).upload(ApiUrl.webHost + "v4/userVerify?", params, new IdentityUploadCallback(this));
    }

    /**
     * 上传后接着做实人认证（阿里 RPB）
     */
    final boolean isFirstExtraVerify() {
        // Read from a boolean resource, so the choice comes from the build's resources.
        return getResources().getBoolean(R.bool.flav_identity_rpb_verify);
    }

    /**
     * 上传后接着做支付宝认证
     */
    final boolean isSecondExtraVerify() {
        return getResources().getBoolean(R.bool.flav_identity_alipay_verify);
    }

    final void startFirstExtraVerify() {
        verifier.startAliVerify(this, truename, idcard);
    }

    final void startSecondExtraVerify() {
        verifier.startCertification(this);
    }

    /**
     * The real-person or Alipay verify started here (isAli): passed closes the screen, otherwise
     * the user may try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentityResult(IdentityStatusData data) {
        // A failed result, or one not from these verifications, leaves the screen open.
        if (data.isAli && data.success) {
            finish();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // 从支付宝回来时查询认证结果
        if (verifier != null && verifier.consumePayReturn()) {
            verifier.loadCertificationStatus(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
