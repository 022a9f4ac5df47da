package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Stand-in for the Aliyun mobile push SDK's CloudPushService: register the device, bind it to an
 * account, unbind.
 */
public interface CloudPushService {

    void register(Context context, String appKey, String appSecret, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    /**
     * Null until the device is registered.
     */
    String getDeviceId();
}
