/*
 * Binds a mobile number to the account: CodeSender requests a verification code and BindMobileTask
 * submits the number with that code. Both report back only through EventBus events, CodeStatusData
 * for the code step and MobileBindData for the bind step, and the handlers run on the main thread.
 * initData creates the sender and restores any running countdown, and onDestroy stops it. Leaving
 * through the back arrow or the back key both go through handleBack, which logs the user out
 * instead of closing when the config forces a mobile number.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.getcode.CodeSender;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.user.UserOutData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends BaseTitleActivity {
    private ImageView backView;
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView sendCodeText;
    private TextView submitText;

    /**
     * getCodeTask is created in initData, bindTask lazily on the first submit, and configCache
     * lazily on the first back action.
     */
    private CodeSender getCodeTask;
    private BindMobileTask bindTask;
    private ConfigCache configCache;

    @Override
    protected void initExtra(Bundle bundle) {
        super.initExtra(bundle);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeText = (TextView) findViewById(R.id.tv_sendcode);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The null check keeps one sender if initData runs again, while restoreCountdown is still
        // called every time.
        if (getCodeTask == null) {
            getCodeTask = new CodeSender(getApplication());
        }
        getCodeTask.restoreCountdown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submitBind();
                break;
        }
    }


    /**
     * super.onBackPressed is not called, so the key never closes the screen by itself; only
     * handleBack decides.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        if (configCache == null) {
            configCache = ConfigCache.getCache(getApplication());
        }
        // With forceMobile set the user is logged out and this screen is not finished here.
        // Otherwise the skip is recorded in the app state and the screen closes.
        if (configCache.forceMobile) {
            UserOutData userOutData = new UserOutData();
            userOutData.loginOut();
        } else {
            App app = App.getApp();
            app.getAppState().skippedBindMobile = true;
            finish();
        }
    }

    private void sendCode() {
        // getCodeTask is null only before initData has run, and then a tap does nothing.
        if (getCodeTask == null) {
            return;
        }
        getCodeTask.sendLoginCode(mobileEdit.getText().toString());
    }

    private void submitBind() {
        if (bindTask == null) {
            bindTask = new BindMobileTask(getApplication());
        }
        bindTask.bindMobile(mobileEdit.getText().toString(), codeEdit.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The countdown is stopped after unregistering, so no more countdown events reach this
        // activity.
        if (getCodeTask != null) {
            getCodeTask.stopCountdown();
        }
        super.onDestroy();
    }

    /**
     * Maps the code status: 0 asks for a mobile number, 1 shows the code-sent tip, 2 puts the
     * countdown text from data.time on the send button, 3 restores its label, and 4, 5 and 6 show
     * a network, API or parse error. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        if (data.status == 0) {
            showAlert(getResources().getString(R.string.Regist_tip_mobile));
        } else if (data.status == 1) {
            showAlert(getResources().getString(R.string.Regist_tip_codeok));
        } else if (data.status == 2) {
            sendCodeText.setText(data.time);
        } else if (data.status == 3) {
            sendCodeText.setText(getResources().getString(R.string.Regist_txt_getcode));
        } else if (data.status == 4) {
            showNetException();
        } else if (data.status == 5) {
            showApiError(data.msg);
        } else if (data.status == 6) {
            showParseException();
        }
    }

    /**
     * START shows progress and every outcome after it dismisses it. SUCCESS closes the screen.
     * MOBILENULL and CODENULL are posted before START, so no progress is showing and only an alert
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(MobileBindData data) {

        if (data.status == MobileBindData.START) {
            showProgress();
        } else if (data.status == MobileBindData.NETERROR) {
            dismissProgress();
            showNetException();
        } else if (data.status == MobileBindData.JSONERROR) {
            dismissProgress();
            showParseException();
        } else if (data.status == MobileBindData.APIERROR) {
            dismissProgress();
            showApiError(data.msg);
        } else if (data.status == MobileBindData.SUCCESS) {
            dismissProgress();
            finish();
        } else if (data.status == MobileBindData.CODENULL) {
            showAlert(getResources().getString(R.string.Regist_tip_code));
        }else if (data.status == MobileBindData.MOBILENULL) {
            showAlert(getResources().getString(R.string.Regist_tip_mobile));
        }
    }
}
