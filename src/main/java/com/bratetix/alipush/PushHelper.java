/*
 * Connects the app to Alibaba Cloud push: register initializes the factory and registers with the
 * app key and secret, and the account methods then fetch the same service. The results of all
 * three calls reach only the logging callbacks.
 */
package com.bratetix.alipush;

import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class PushHelper {
    public static final String LOG_TAG = "AliPushHelper";

    public static void register(Application applicationContext, String appKey, String appSecret) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, appKey, appSecret, new RegisterCallback());
    }

    public static String bindAccount(String account) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindAccount(account, new BindAccountCallback());
        // The device id is returned at once, whatever the bind callback reports later.
        return pushService.getDeviceId();
    }

    public static void unbindAccount() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new UnbindAccountCallback());
    }
}
