/*
 * Routes a user who has just logged in or who resumes a saved session. If this build flavor
 * requires a gender and the cached user has none, the user is sent to the login screen and nothing
 * else runs. Otherwise Firebase is initialized and the push account is bound under the user id.
 * Chat connection data is handed to the XMPP service, the main screen is opened, and the value
 * returned by the push binding is uploaded as the device token.
 */
package com.bratetix.commonapp.module.message;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.alipush.PushHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.firbase.FirebaseHelper;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.event.XmppConnectData;
import org.greenrobot.eventbus.EventBus;

public class LoginRouter {
    public static void onLoginSuccess(Activity activity, UserCache userCache) {
        // The check applies only where the flavor's boolean resource is true; the early return
        // skips every setup step below.
        if (activity.getResources().getBoolean(R.bool.flav_login_check_gender) && !userCache.hasGender()) {
            ActivityRouter.getRoute("LOGINACTIVITY").startActivity(activity, null);
            return;
        }
        FirebaseHelper.init();
        // The string returned by binding the push account under the user id is the one uploaded as
        // the device token at the end.
        String bindAccount = PushHelper.bindAccount(userCache.userid);
        connectXmpp(userCache);
        ActivityRouter.getRoute("MAINACTIVITY").startActivity(activity, null);
        savePushToken(activity.getApplication(), bindAccount);
    }

    /**
     * A session kept from an earlier start resumes like a fresh login: the same gender check, push
     * binding and chat connect run before the main screen opens.
     */
    public static void startMain(Activity activity, UserCache userCache) {
        onLoginSuccess(activity, userCache);
    }

    private static void savePushToken(Application application, String token) {
        new UserInfoManager(application).uploadDeviceToken(token);
    }

    private static void connectXmpp(UserCache userCache) {
        XmppConnectData xmppConnectData = new XmppConnectData();
        xmppConnectData.isPushOn = userCache.ispushon;
        xmppConnectData.userid = userCache.userid;
        xmppConnectData.token = userCache.token;
        xmppConnectData.nickname = userCache.nickname;
        xmppConnectData.chat_host = ApiUrl.imHost;
        // 5222 is the standard XMPP client port; only the host comes from ApiUrl.
        xmppConnectData.port = 5222;
        xmppConnectData.smallicon = R.mipmap.ic_launcher;
        xmppConnectData.largeicon = R.mipmap.ic_launcher;
        // A sticky post stays stored in EventBus, so a subscriber that registers after this call
        // still receives the data; it is posted before startService so it is already there when
        // the service starts.
        EventBus.getDefault().postSticky(xmppConnectData);
        App.getApp().startService(new Intent(App.getApp(), XmppService.class));
    }
}
