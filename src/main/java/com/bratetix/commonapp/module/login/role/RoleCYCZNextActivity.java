/*
 * Collects a jurisdiction for a role certification and saves it to the user profile. The role
 * comes from the ROLE intent extra and picks the title. tv_xiaqu opens a routed chooser, and a
 * XiaQuData event fills cityCode and the shown name. Submit needs a non-empty cityCode, then
 * writes the role and code into UserSaveParams and hands them to UserInfoManager.saveUserProfile.
 * The submitted flag changes what back does: before a submit it just finishes, after one it logs
 * out and finishes. A NotifyUserData event closes the screen once the cached user no longer needs
 * to choose a role.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleCYCZNextActivity extends BaseRouterActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvXiaqu;
    private TextView tvSubmit;
    private RelativeLayout submitTipLayout;
    private TextView tvSubmitOk;

    /**
     * Null until a valid XiaQuData event arrives; submitPlace refuses to save while it is null or
     * empty.
     */
    private String cityCode;
    private int role;

    /**
     * Set by the first submit that has a city code, before the save is made.
     */
    private boolean submitted = false;

    private UserSaveParams saveParams;

    private UserInfoManager roleSaver;


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults to 1 when the extra is missing. initViews maps 1 to chuanyuan_renzheng_title
        // and any other value, such as 2, to chuanzhu_renzheng_title.
        role = intent.getIntExtra("ROLE", 1);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvXiaqu = (TextView) findViewById(R.id.tv_xiaqu);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = (RelativeLayout) findViewById(R.id.submittipRL);
        tvSubmitOk = (TextView) findViewById(R.id.tv_submit_ok);

        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (1 == role) {
            tvTitle.setText(getResources().getString(R.string.chuanyuan_renzheng_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.chuanzhu_renzheng_title));
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cycz_renzheng);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        tvXiaqu.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // onClick has no case for this layout, so its taps only reach super.onClick.
        submitTipLayout.setOnClickListener(this);
        tvSubmitOk.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscribers are live during the base class's
        // creation steps; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_xiaqu:
                // Nothing is read back here; the choice is picked up in onXiaQuResult.
                ActivityRouter.getRoute("XIAQUCHOOSEACTIVITY").startActivity(this, null);
                break;
            // tv_submit_ok follows the same back rules as iv_back and the back key.
            case R.id.tv_submit_ok:
                handleBack();
                break;
            case R.id.tv_submit:
                submitPlace(this.cityCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // After a submission, leaving logs the user out instead of just closing this screen.
        if (submitted) {
            logoutAndExit();
        } else {
            finish();
        }
    }

    private void logoutAndExit() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
        finish();

    }


    /*用户信息更新后，若已无需选择身份则关闭页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // Finishes without logging out, unlike handleBack after a submit.
        if (UserCache.getInstance().getCache().needChooseRole() == false)

        {
            finish();
        }

    }


    /*获取选择到的辖区*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData data) {
        // A result that is not chosen, or that lacks a code or a name, is ignored, which leaves
        // the previous choice and text in place.
        if (data.isChoosed && !StringUtil.isEmptyOrNull(data.cityCode) && !StringUtil.isEmptyOrNull(data.cityName)) {
            tvXiaqu.setText(data.cityName);
            cityCode = data.cityCode;
        }
    }


    private void submitPlace(String cityCode) {
        if (StringUtil.isEmptyOrNull(cityCode)) {
            showToast(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
        } else {
            // Marked before saving, so from here on back logs the user out, whatever the save
            // outcome.
            submitted = true;
            // Reused across submits; each submit overwrites player and place.
            if (saveParams == null) {
                saveParams = new UserSaveParams();
            }
            // The role is sent as text, so role 2 becomes "2".
            saveParams.player = String.valueOf(role);

            saveParams.place = cityCode;

            saveRole();
        }
    }

    private void saveRole() {
        if (roleSaver == null) {
            // Created once with the application object and reused for later saves.
            roleSaver = new UserInfoManager(getApplication());
        }
        // Passes this activity and the filled params; nothing here checks the save result.
        roleSaver.saveUserProfile(this, saveParams);
    }

}
