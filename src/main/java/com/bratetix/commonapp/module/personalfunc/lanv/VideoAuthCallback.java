package com.bratetix.commonapp.module.personalfunc.lanv;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Parses the reply off the UI thread and then posts it to the UI thread. On failure nothing is
 * shown and the button stays as it was.
 */
class VideoAuthCallback extends HttpCallback {
    final LanVAuthActivity activity;

    VideoAuthCallback(LanVAuthActivity LanVAuthActivity) {
        this.activity = LanVAuthActivity;
    }

    @Override
    public void onSuccess(CallMessage message, String arg2) {
        String apiStatus = activity.parseAuthResponse(message,arg2);
        activity.runOnUiThread(new VerifyResultRunnable(this, apiStatus));
    }

    @Override
    public void onFailure(CallMessage arg0, Throwable arg1) {

    }
}
