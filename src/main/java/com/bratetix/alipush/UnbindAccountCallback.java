/*
 * Logs the outcome of PushHelper.unbindAccount under the shared tag. It passes no success or
 * failure state back to the code that called it.
 */
package com.bratetix.alipush;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

final class UnbindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Log.d(PushHelper.LOG_TAG, "unbindAccount cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d(PushHelper.LOG_TAG, "unbindAccount cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
