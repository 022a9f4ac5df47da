package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for the Aliyun mobile push SDK's PushServiceFactory and its push service, an outside
 * service this build cannot reach. The service keeps what it is asked (app key, bound account)
 * and answers at once, on the caller's thread: register gives the device an id of its own, bind
 * and unbind need a registered device. No push ever arrives.
 */
public class PushServiceFactory {
    private static final String TAG = "PushServiceFactory";
    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
        SERVICE.initialized = true;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        boolean initialized;
        String appKey;
        String deviceId;
        String account;

        @Override
        public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
            if (!initialized) {
                callback.onFailed("-1", "PushServiceFactory.init was not called");
                return;
            }
            Log.d(TAG, "register " + appKey);
            this.appKey = appKey;
            if (deviceId == null) {
                // The id is random and kept only in memory, so every run gets a new one. The real
                // SDK's device id is issued by its push server.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess("success");
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("-1", "device not registered");
                return;
            }
            this.account = account;
            callback.onSuccess("success");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("-1", "device not registered");
                return;
            }
            account = null;
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
