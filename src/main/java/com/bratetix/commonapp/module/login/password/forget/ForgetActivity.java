/*
 * Password-recovery screen: the user asks for a verification code for a phone number, then submits
 * that code with a new password. CodeSender sends the code and keeps a countdown. PwdResetHelper
 * validates the input and calls the server. Both report back only through EventBus, which this
 * activity subscribes to on the main thread. CodeStatusData events drive toasts and the send-code
 * label. PwdData events drive the progress dialog, input tips and errors, and a successful reset
 * closes the screen.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.CodeSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetActivity extends BaseTitleActivity {
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private TextView sendCodeTextView;
    private TextView submitTextView;
    private ImageView backImage;

    /**
     * Created in afterOnCreate; sendCode does nothing before that.
     */
    private CodeSender codeManager;
    /**
     * Created on the first submit and kept for later submits, so its ready flag can block repeats
     * while a request is pending.
     */
    private PwdResetHelper resetManager;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        sendCodeTextView = (TextView) findViewById(R.id.tv_sendcode);
        submitTextView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        backImage.setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (codeManager == null) {
            codeManager = new CodeSender(getApplication());
        }
        // Restores the countdown each time the screen is created; onCodeStatus shows its value on
        // the send-code label.
        codeManager.restoreCountdown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submitReset();
                break;
        }
    }

    private void sendCode() {
        if (codeManager == null) {
            return;
        }
        // Sends the number as typed; acceptance or failure comes back as CodeStatusData events.
        codeManager.sendFindPwdCode(mobileEdit.getText().toString());
    }

    private void submitReset() {
        if (resetManager == null) {
            resetManager = new PwdResetHelper(getApplication());
        }
        String pwd = pwdEdit.getText().toString();
        // Layouts without a confirm field use the password itself as confirmation
        String confirm;
        if (pwdConfirmEdit != null) {
            confirm = pwdConfirmEdit.getText().toString();
        } else {
            confirm = pwd;
        }

        // The helper checks mobile, code, password and confirmation in that order, then that the
        // two passwords match. Without a confirm field the match check always passes.
        resetManager.resetPwd(mobileEdit.getText().toString(), codeEdit.getText().toString(), pwdEdit.getText().toString(), confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any creation work
        // in the base class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Ends the countdown held by CodeSender when the screen goes away.
        if (codeManager != null) {
            codeManager.stopCountdown();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData event) {
        // Statuses 0 and 1 show toasts. 2 puts event.time on the send-code label and 3 restores
        // its default text. 4, 5 and 6 show network, API (with event.msg) and parse errors. Other
        // values are ignored.
        if (event.status == 0) {
            showToast(getResources().getString(R.string.Pwd_tip_mobile));
        } else if (event.status == 1) {
            showToast(getResources().getString(R.string.Pwd_tip_codeok));
        } else if (event.status == 2) {
            sendCodeTextView.setText(event.time);
        } else if (event.status == 3) {
            sendCodeTextView.setText(getResources().getString(R.string.Pwd_txt_getcode));
        } else if (event.status == 4) {
            showNetError();
        } else if (event.status == 5) {
            showApiError(event.msg);
        } else if (event.status == 6) {
            showJsonError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdStatus(PwdData event) {
        // Only NETERROR, JSONERROR, APIERROR and SUCCESS close the progress dialog opened by
        // START. The validation statuses are posted before START and only show a tip, and SUCCESS
        // also closes the screen.
        switch (event.status) {
            case PwdData.CODENULL:
                showToast(getResources().getString(R.string.Pwd_tip_code));
                break;
            case PwdData.JSONERROR:
                dismissProgress();
                showJsonError();
                break;
            case PwdData.MOBILENULL:
                showToast(getResources().getString(R.string.Pwd_tip_mobile));
                break;
            case PwdData.NETERROR:
                dismissProgress();
                showNetError();
                break;
            case PwdData.PWDERROR:
                showToast(getResources().getString(R.string.Pwd_tip_pwdconfirm));
                break;
            case PwdData.PWDNULL:
                showToast(getResources().getString(R.string.Pwd_tip_pwd));
                break;
            case PwdData.APIERROR:
                dismissProgress();
                showApiError(event.msg);
                break;
            case PwdData.START:
                showProgress();
                break;
            case PwdData.SUCCESS:
                dismissProgress();
                showToast(getResources().getString(R.string.Pwd_tip_success));
                finish();
                break;
        }
    }
}
