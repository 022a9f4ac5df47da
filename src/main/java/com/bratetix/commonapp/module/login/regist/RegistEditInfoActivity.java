/*
 * Collects a newly registered user's profile (avatar, nickname, gender, birthday, role and tags)
 * and sends it through UserInfoManager. Clicks go through onClick to dialogs that are built on
 * first use; their listener classes write back into the package-visible fields genderText,
 * birthText, roleText and saveParams. The avatar path runs from camera or album to
 * ImageCropActivity and then AvatarUploader, linked by request codes 3, 2 and 7 in
 * onActivityResult. The activity stays registered with EventBus for its whole lifetime and closes
 * when a NotifyUserData event arrives after the submit button was pressed.
 */
package com.bratetix.commonapp.module.login.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;
import com.bratetix.commonapp.module.editinfo.dialog.RoleDialog;
import com.bratetix.commonapp.module.user.AddZhuBoTagEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.config.AppPaths;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册时完善个人信息页面
 */
public class RegistEditInfoActivity extends BaseTitleActivity {

    private ImageView backButton;
    private XfermodeImageView avatarImage;
    private RelativeLayout avatarLayout;
    private ImageView addAvatarImage;
    /**
     * Set by openCamera before the camera starts and read when request code 3 returns, so the
     * captured file is found without using the result Intent.
     */
    private String cameraImagePath;
    private TextView submitButton;
    private LinearLayout birthLayout;
    private LinearLayout genderLayout;
    /**
     * Package-visible so that RoleSelectListener can show the chosen role.
     */
    TextView roleText;
    private LinearLayout roleLayout;
    private EditText nickEdit;
    private LinearLayout biaoqianLayout;
    private BiaoQianView biaoqianView;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private TextView maleText;
    private TextView femaleText;
    /**
     * Package-visible for GenderSelectListener, which writes the gender label here.
     */
    TextView genderText;
    /**
     * Package-visible for BirthdaySelectListener, which writes the picked date here.
     */
    TextView birthText;

    private PhotoTypeDialog avatarDialog;

    /**
     * Created in initData and filled piece by piece: gender comes from the dialog or the male and
     * female rows, birthday and role from their dialogs, and nickname only at submit time.
     */
    UserSaveParams saveParams;

    private GenderDialog genderDialog;
    private RoleDialog roleDialog;
    private DatePickerDialog birthdayDialog;

    private RxPermissions permissionRequester;
    private AvatarUploader avatarUploader;
    private UserInfoManager infoSaver;
    /**
     * Set on the first submit click and never cleared; it gates onUserInfoNotify so that a profile
     * notification arriving before any submit does not close the page.
     */
    private boolean submitted = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Several of these views may be missing from a given layout; initListeners and the select
        // methods check them for null, while avatarLayout and submitButton are used without a
        // check.
        backButton = (ImageView) findViewById(R.id.iv_back);
        avatarImage = (XfermodeImageView) findViewById(R.id.iv_avatar);
        addAvatarImage = (ImageView) findViewById(R.id.iv_addavatar);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatarRL);

        submitButton = (TextView) findViewById(R.id.tv_submit);

        birthLayout = (LinearLayout) findViewById(R.id.birthLL);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        roleText = (TextView) findViewById(R.id.tv_role);
        roleLayout = (LinearLayout) findViewById(R.id.roleLL);

        nickEdit = (EditText) findViewById(R.id.et_nick);
        biaoqianLayout = (LinearLayout) findViewById(R.id.biaoqianLL);
        biaoqianView = (BiaoQianView) findViewById(R.id.biaoqianView);

        maleLayout = (LinearLayout) findViewById(R.id.maleLL);
        femaleLayout = (LinearLayout) findViewById(R.id.femaleLL);
        maleIcon = (ImageView) findViewById(R.id.iv_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        maleText = (TextView) findViewById(R.id.tv_male);
        femaleText = (TextView) findViewById(R.id.tv_female);

        genderText = (TextView) findViewById(R.id.tv_gender);
        birthText = (TextView) findViewById(R.id.tv_birth);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_edit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener classes and onClick write into this object, and submitInfo sends it.
        saveParams = new UserSaveParams();//初始化参数数据类
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The null checks let layouts that leave out optional rows still work.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        avatarLayout.setOnClickListener(this);
        if (birthLayout != null) {
            birthLayout.setOnClickListener(this);
        }
        if (genderLayout != null) {
            genderLayout.setOnClickListener(this);
        }
        if (roleLayout != null) {
            roleLayout.setOnClickListener(this);
        }
        if (biaoqianLayout != null) {
            biaoqianLayout.setOnClickListener(this);
        }

        if (maleLayout != null) {
            maleLayout.setOnClickListener(this);
        }

        if (femaleLayout != null) {
            femaleLayout.setOnClickListener(this);
        }

        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is camera capture, 2 is album pick and 7 is the crop result. Camera and
        // album results both go on to the crop step, and only the cropped image is shown and
        // uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // The camera result Intent is not read; the path saved by openCamera is handed to
                // the crop screen instead.
                startImageCrop(cameraImagePath);
            } else if (requestCode == 2) {
                String picPath = SysUtil.getRealpathFromUri(this, data.getData());//获取选择的图片路径
                startImageCrop(picPath);//开始图片裁切
            } else if (requestCode == 7) {//从图片裁切返回
                String newPicPath = data.getStringExtra("PICPATH");
                // Hides the add-avatar placeholder and shows the cropped picture before the upload
                // starts.
                addAvatarImage.setVisibility(View.INVISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage((Object) this, (ImageView) avatarImage, newPicPath);
                uploadAvatar(newPicPath);
            }
        }
    }

    private void uploadAvatar(String newPicPath) {
        // The uploader is created on first use and reused for later crops.
        if (avatarUploader == null) {
            avatarUploader = new AvatarUploader(getApplication());
        }
        avatarUploader.upload(RegistEditInfoActivity.this, newPicPath, false);//上传裁切后的头像
    }

    @Override
    public void onBackPressed() {
        // In layouts without iv_back the system back key does nothing; the page then closes only
        // through a finish call, such as the one after a submitted profile is saved.
        if (backButton == null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.avatarRL://头像
                showAvatarDialog();
                break;
            case R.id.tv_submit://提交信息
                // Set before submitInfo validates, so it stays true even if a check fails and no
                // request is sent.
                submitted = true;
                submitInfo();
                break;
            case R.id.birthLL://选择生日
                showBirthdayDialog();
                break;
            case R.id.genderLL://选择性别
                showGenderDialog();
                break;
            case R.id.roleLL://选择角色位置
                showRoleDialog();
                break;
            case R.id.biaoqianLL://选择标签
                Intent intent = new Intent();
                // Passes the current user's number under the ROOMNUMBER key to the screen opened
                // through the router; tags are applied to this page only when an AddZhuBoTagEvent
                // reaches onSetZhuBoTag.
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                ActivityRouter.getRoute("ADDYINXIANGACTIVITY").startActivity(RegistEditInfoActivity.this, intent);
                break;
            case R.id.maleLL://选择男
                selectMale();
                // The male and female rows store the same codes that GenderSelectListener maps
                // ("1" for boy), but they change only the row selection and not genderText.
                saveParams.gender = "1";
                break;
            case R.id.femaleLL://选择女
                selectFemale();
                saveParams.gender = "0";
                break;
            default:
                break;
        }
    }

    private void showAvatarDialog() {//弹出获取头像选择框
        // Each show method builds its dialog and listener once, so a later tap shows the same
        // instance again with its earlier state.
        if (avatarDialog == null) {
            avatarDialog = new PhotoTypeDialog(this);
            avatarDialog.setChoiceListener(new AvatarSourceListener(this));//头像获取方式监听
        }
        avatarDialog.show();
    }

    private void showRoleDialog() {//弹出选择角色位置框
        if (roleDialog == null) {
            roleDialog = new RoleDialog(this);
            roleDialog.setListener(new RoleSelectListener(this));//角色选择监听
        }
        roleDialog.show();
    }

    private void showGenderDialog() {//弹出选择性别框
        if (genderDialog == null) {
            genderDialog = new GenderDialog(this);
            genderDialog.setListener(new GenderSelectListener(this));//性别选择监听
        }
        genderDialog.show();
    }

    private void showBirthdayDialog() {//弹出选择生日
        if (birthdayDialog == null) {
            birthdayDialog = new DatePickerDialog(this);
            birthdayDialog.setOnDateSelectListener(new BirthdaySelectListener(this));
        }
        birthdayDialog.show();
    }

    /**
     * Package-visible so that AvatarSourceListener can call it; request code 2 must match the
     * album branch in onActivityResult.
     */
    final void choosePhoto() {//相册照片获取
        SysUtil.choosePhoto(RegistEditInfoActivity.this, 2);//打开本地相册选择图片，请求码2
    }

    /**
     * Called from AvatarSourceListener; the camera opens only after PermissionObserver receives a
     * granted result.
     */
    final void requestCameraPermission() {//相机权限动态申请
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(RegistEditInfoActivity.this);
        }
        permissionRequester.request("android.permission.CAMERA").subscribe(new PermissionObserver(this));//订阅授权结果
    }

    final void openCamera() {//调用相机拍照
        // A millisecond timestamp in the file name gives each capture its own file in the temp
        // directory.
        cameraImagePath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";//存放当前图像路径
        SysUtil.startCamera(RegistEditInfoActivity.this, new File(cameraImagePath), 3);//3请求码，startActivityForResult
    }

    private void startImageCrop(String picPath) {//图片头像裁切
        Intent intent = new Intent(RegistEditInfoActivity.this, ImageCropActivity.class);
        intent.putExtra("PICPATH", picPath);//待裁切的图片
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);//7请求码，startActivityForResult
    }

    /**
     * Two checks are switched on or off by boolean resources, so each build decides whether gender
     * and tags are required; a failed check shows a toast and returns before anything is saved.
     */
    private void submitInfo() {
        //性别检查部分
        if (getResources().getBoolean(R.bool.flav_login_check_gender) && StringUtil.isEmptyOrNull(saveParams.gender)) {//是否为空
            showToast(getResources().getString(R.string.RegistEdit_txt_gender_tip));
            return;
        }
        //标签检查部分
        if (biaoqianView != null && getResources().getBoolean(R.bool.flav_login_check_biaoqian) && !biaoqianView.hasTags()) {//是否为空
            showToast(getResources().getString(R.string.RegistEdit_txt_biaoqian_tip));
            return;
        }
        if (infoSaver == null) {
            infoSaver = new UserInfoManager(getApplication());
        }
        // The nickname is read only at submit time and is sent as typed, even when it is empty.
        saveParams.nickname = nickEdit.getText().toString();
        infoSaver.saveUserProfile(RegistEditInfoActivity.this, saveParams);//启动信息保存
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The registration lasts until onDestroy, which must unregister so EventBus does not keep
        // holding a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetZhuBoTag(AddZhuBoTagEvent event) {
        // A null list leaves the current tags as they are.
        ArrayList<YXItem> yxList = event.yxList;
        if (yxList != null) {
            biaoqianView.setYX(yxList);//设置标签
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData notify) {//用户信息通知
        // Notifications that arrive before any submit are ignored.
        if (submitted) {//提交才关闭
            finish();
        }
    }


    /**
     * 选择男
     */
    private void selectMale() {
        // The guard tests only the layout; the icon and text views are expected to be there with
        // it. Selecting one gender clears the other, so only one row appears selected.
        if (maleLayout != null) {
            femaleIcon.setSelected(false);
            femaleText.setSelected(false);

            maleIcon.setSelected(true);
            maleText.setSelected(true);
        }
    }

    /**
     * 选择女
     */
    private void selectFemale() {
        // Mirrors selectMale, with the roles of the two rows swapped.
        if (femaleLayout != null) {
            maleIcon.setSelected(false);
            maleText.setSelected(false);

            femaleIcon.setSelected(true);
            femaleText.setSelected(true);
        }
    }
}
