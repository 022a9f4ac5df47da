/*
 * Screen for setting a new password. A submit tap hands both fields to a PwdModel that is built on
 * first use, and the activity reacts to the PwdData statuses that the model and its callback post.
 * It shows progress for START, error dialogs or toasts for failures, and closes on success. The
 * model lives as long as the activity, so its busy flag stops a second tap from starting another
 * request.
 */
package com.bratetix.commonapp.module.login.password.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPwdActivity extends BaseTitleActivity {

    private ImageView backView;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private TextView submitView;
    private PwdModel pwdModel;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setpwd);
    }

    /**
     * When there is no confirm field, the password itself is used as the confirmation, so such a
     * layout always passes the equality check. For example, "abc" becomes both arguments.
     */
    private void submit() {
        if (pwdModel == null) {
            pwdModel = new PwdModel(getApplication());
        }
        String pwd = pwdEdit.getText().toString();
        String confirm = pwd;
        if (confirmEdit != null) {
            confirm = confirmEdit.getText().toString();
        }
        pwdModel.submit(pwdEdit.getText().toString(), confirm);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        confirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Registering before super.onCreate means the subscriber already exists before any hook that
     * the base class runs from onCreate.
     */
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
     * This is delivered on the main thread because it touches views. Network, parse and API
     * failures close the progress indicator first, because they follow a START. The mismatch and
     * empty cases are posted before START, so no indicator is open and only a toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdStatus(PwdData data) {
        switch (data.status) {
            case PwdData.START:
                showProgress();
                break;
            case PwdData.NETERROR:
                dismissProgress();
                showNetError();
                break;
            case PwdData.JSONERROR:
                dismissProgress();
                showParseError();
                break;
            case PwdData.APIERROR:
                dismissProgress();
                showApiError(data.msg);
                break;
            case PwdData.SUCCESS: // 成功
                dismissProgress();
                showToast(getResources().getString(R.string.SetPwd_tip_success));
                finish();

                break;
            case PwdData.PWDERROR: // 密码不同
                showToast(getResources().getString(R.string.SetPwd_tip_pwdconfirm));
                break;
            case PwdData.PWDNULL: // 密码为空
                showToast(getResources().getString(R.string.SetPwd_tip_pwd));
                break;
        }
    }
}
