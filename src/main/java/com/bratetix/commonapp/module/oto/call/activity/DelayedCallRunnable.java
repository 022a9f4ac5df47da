/*
 * Runnable wrapper that calls the receiving activity's onDelayedCall each time it runs.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class DelayedCallRunnable implements Runnable {
    final OtoReceiveActivity activity;

    DelayedCallRunnable(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onDelayedCall();
    }
}
