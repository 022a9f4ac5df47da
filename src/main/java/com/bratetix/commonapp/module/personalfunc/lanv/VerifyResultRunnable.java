/*
 * Applies an auth reply on the UI thread. It shows the message, then sets the button and the
 * stored flag from the activity's verified field, which parseAuthResponse has already updated.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

class VerifyResultRunnable implements Runnable {
    final VideoAuthCallback listener;
    final String result;

    VerifyResultRunnable(VideoAuthCallback videoAuthCallback, String result) {
        this.listener = videoAuthCallback;
        this.result = result;
    }

    @Override
    public void run() {
        listener.activity.showToast(result);
        listener.activity.setVerifyButtonState(listener.activity.verified);
        listener.activity.saveVerifiedFlag(listener.activity.verified);
    }
}
