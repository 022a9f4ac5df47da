/*
 * Runnable that calls reloadRoom on the activity it holds, so the reload can be posted or
 * scheduled.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class ReloadTask implements Runnable {

    final AudioPullActivity activity;

    ReloadTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadRoom();
    }
}
