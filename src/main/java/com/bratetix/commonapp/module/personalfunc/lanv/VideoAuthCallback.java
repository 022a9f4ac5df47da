/*
 * Receives the HTTP reply to the verification request. It lets the activity parse it, which may
 * set verified, then posts a VerifyResultRunnable with the resulting message to the UI thread.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class VideoAuthCallback extends HttpCallback {
    final LanVAuthActivity activity;

    VideoAuthCallback(LanVAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        String apiStatus = activity.parseAuthResponse(message,json);
        activity.runOnUiThread(new VerifyResultRunnable(this, apiStatus));
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {

    }
}
