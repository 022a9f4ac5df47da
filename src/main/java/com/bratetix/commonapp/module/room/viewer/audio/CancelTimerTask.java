/*
 * Runnable that cancels the activity's countdownTimer when it runs, so the cancel can be posted or
 * scheduled.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class CancelTimerTask implements Runnable {

    final AudioPullActivity activity;

    CancelTimerTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownTimer.cancel();
    }
}
