/*
 * Starts a WX login through LoginHelper as soon as data is initialised. When the SDK reports
 * success, the returned identity is passed to BindWxTask to bind it to the account. SDK progress
 * arrives as SdkLoginData events and bind progress as WxBindData events, both on the main thread,
 * and the screen closes when the bind succeeds. Activity results are forwarded to the helper, and
 * onDestroy releases it before unregistering.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.lsp.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWxActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView tipText;

    private BindWxTask bindTask;
    private LoginHelper sdkLoginHelper;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_wx);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        initSdk();
    }

    /**
     * The helper is reused if initData runs again, but platforms are configured and a login is
     * started each time, with the platform setup done first.
     */
    private void initSdk() {
        if (sdkLoginHelper == null) {
            sdkLoginHelper = new LoginHelper(getApplication());
        }
        sdkLoginHelper.configPlatforms();
        sdkLoginHelper.loginWeixin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper exists only after initData, so earlier results are not forwarded.
        if (sdkLoginHelper != null) {
            sdkLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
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
        if (sdkLoginHelper != null) {
            sdkLoginHelper.releaseShare();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * sdk_status 0 shows progress, 1 and 3 dismiss it, and 2 dismisses it and may start the bind.
     * Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(SdkLoginData data) {
        if (data.sdk_status == 0) {
            showProgress();
        } else if (data.sdk_status == 1) {
            dismissProgress();
        } else if (data.sdk_status == 2) {
            dismissProgress();
            // only a login result from platform 1 is bound
            if (data.sdk_platform == 1) {
                // The unionid is passed to the task as its "other" value.
                bindWx(data.openid, data.screen_name, data.access_token, data.unionid);
            }
        } else if (data.sdk_status == 3) {
            dismissProgress();
        }
    }

    private void bindWx(String openid, String nick,String token, String other) {
        if (bindTask == null) {
            bindTask = new BindWxTask(getApplication());
        }
        bindTask.bindWx(openid, nick,token, other);
    }

    /**
     * On any error the screen stays open with an error shown; the SDK login is started again only
     * when initData runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(WxBindData data) {

        if (data.status == WxBindData.START) {
            showProgress();
        } else if (data.status == WxBindData.NETERROR) {
            dismissProgress();
            showNetException();
        } else if (data.status == WxBindData.JSONERROR) {
            dismissProgress();
            showParseException();
        } else if (data.status == WxBindData.APIERROR) {
            dismissProgress();
            showApiError(data.msg);
        } else if (data.status == WxBindData.SUCCESS) {
            dismissProgress();
            finish();
        }
    }
}
