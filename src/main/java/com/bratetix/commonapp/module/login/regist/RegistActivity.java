/*
 * Registration screen. A send-code tap asks CodeSender to send a registration code to the entered
 * mobile number. A submit tap passes the mobile number, code, password and confirmation to a
 * RegistManager built on first use. Two main-thread subscribers turn posted events into UI:
 * CodeStatusData drives toasts, error dialogs and the send-code button label, and RegistData
 * drives progress, errors and the move to the next screen on success. The code sender is created
 * in initData, and its countdown is stopped in onDestroy.
 */
package com.bratetix.commonapp.module.login.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeSender;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册界面
 */
public class RegistActivity extends BaseTitleActivity {
    private ImageView backView;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private CodeSender codeModel;
    private RegistManager registModel;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
    }

    /**
     * codeModel is built in initData, so a tap that arrives before then does nothing instead of
     * failing.
     */
    private void requestCode() {
        if (codeModel == null) {
            return;
        }
        codeModel.sendRegCode(mobileEdit.getText().toString());
    }

    /**
     * As on the password screen, a missing confirm field makes the confirmation equal the
     * password. The arguments go in the order mobile, code, password, confirmation.
     */
    private void submit() {
        if (registModel == null) {
            registModel = new RegistManager(getApplication());
        }
        String pwd = pwdEdit.getText().toString();
        String confirm = pwd;
        if (confirmEdit != null) {
            confirm = confirmEdit.getText().toString();
        }
        registModel.register(mobileEdit.getText().toString(), codeEdit.getText().toString(), pwdEdit.getText().toString(), confirm);
    }

    /**
     * The sender is built here rather than on the first tap, so its countdown can be restored as
     * soon as the screen opens.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (codeModel == null) {
            codeModel = new CodeSender(getApplication());
        }
        codeModel.restoreCountdown();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        confirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                requestCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }


    /**
     * Statuses arrive as raw numbers from CodeStatusData. 0 and 1 show tips, 2 writes data.time
     * into the send-code button, 3 resets its label, and 4 to 6 show network, API and parse
     * errors. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeView.setText(data.time);
                break;
            case 3:
                sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetError();
                break;
            case 5:
                showApiError(data.msg);
                break;
            case 6:
                showParseError();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters before stopping the countdown, so any status posted in the meantime is no longer
     * delivered to this closing screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (codeModel != null) {
            codeModel.stopCountdown();
        }
        super.onDestroy();

    }

    /**
     * Request outcomes dismiss the progress that START showed. The four input-check statuses only
     * show a toast and leave the progress indicator alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData data) {
        switch (data.status) {
            case RegistData.START:
                showProgress();
                break;
            case RegistData.NETERROR:
                dismissProgress();
                showNetError();
                break;
            case RegistData.JSONERROR:
                dismissProgress();
                showParseError();
                break;
            case RegistData.APIERROR:
                dismissProgress();
                showApiError(data.msg);
                break;
            case RegistData.SUCCESS:
                // The app-wide flag is raised before the edit screen is started with no extras.
                // This screen then closes, so pressing back does not return to it.
                App.getApp().getAppState().justRegistered = true;
                dismissProgress();
                ActivityRouter.getRoute("REGISTEDITACTIVITY").startActivity(this, null);
                finish();

                break;
            case RegistData.MOBILENULL:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case RegistData.CODENULL:
                showToast(getResources().getString(R.string.Regist_tip_code));
                break;
            case RegistData.PWDERROR:
                showToast(getResources().getString(R.string.Regist_tip_pwdconfirm));
                break;
            case RegistData.PWDNULL:
                showToast(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
