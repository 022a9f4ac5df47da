/*
 * Each login method ignores its activity and arguments and at once posts, on the default EventBus,
 * an SdkLoginData with that method's platform constant and the CANCEL status. Subscribers on the
 * posting thread therefore run before the login call returns. The constructor and the remaining
 * lifecycle methods do nothing, so they may be called in any order.
 */
package com.bratetix.lsp.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for the third-party sign-in SDKs (WeChat, QQ, Weibo, Alipay), which are not part of
 * the build. Each sign-in answers on the bus as a user who cancelled it, so the caller's flow ends
 * the way it does when the user backs out of the platform's page.
 */
public class LoginHelper {

    public LoginHelper(Application application) {
    }

    /**
     * The platforms' app ids would be read from ShareCache here; the stand-in has nothing to set.
     */
    public void configPlatforms() {
    }

    public void loginWeixin(Activity activity) {
        postCancel(SdkLoginData.WX);
    }

    public void loginQQ(Activity activity) {
        postCancel(SdkLoginData.QQ);
    }

    public void loginSina(Activity activity) {
        postCancel(SdkLoginData.SINA);
    }

    /**
     * authInfo is the signed string the server returned for an Alipay authorisation.
     */
    public void loginAli(Activity activity, String authInfo) {
        postCancel(SdkLoginData.ALI);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void releaseShare() {
    }

    /**
     * A new event is built on every call, so repeated sign-ins each produce their own answer. Both
     * fields are set before posting because subscribers can run during post.
     */
    private void postCancel(int platform) {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = platform;
        data.sdk_status = SdkLoginData.CANCEL;
        EventBus.getDefault().post(data);
    }
}
