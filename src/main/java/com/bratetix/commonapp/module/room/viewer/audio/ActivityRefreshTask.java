/*
 * Runnable that calls refreshActivity on the AudioPullActivity it holds, so the refresh can be
 * scheduled as a task.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class ActivityRefreshTask implements Runnable {

    final AudioPullActivity activity;

    ActivityRefreshTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshActivity();
    }
}
