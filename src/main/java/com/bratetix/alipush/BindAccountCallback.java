/*
 * Receives the outcome of PushHelper.bindAccount and only logs it under PushHelper.LOG_TAG.
 * Success logs a fixed line, failure logs the code and message, and nothing reaches the caller.
 */
package com.bratetix.alipush;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 绑定账号
 */
final class BindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Log.d(PushHelper.LOG_TAG, "bindAccount cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d(PushHelper.LOG_TAG, "bindAccount cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
