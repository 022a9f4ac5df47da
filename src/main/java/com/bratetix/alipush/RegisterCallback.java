/*
 * Logs the outcome of PushHelper.register under the shared tag. Failures log the error code and
 * message, and no result goes back to the caller.
 */
package com.bratetix.alipush;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 注册回调
 */
final class RegisterCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Log.d(PushHelper.LOG_TAG, "register cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d(PushHelper.LOG_TAG, "register cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
