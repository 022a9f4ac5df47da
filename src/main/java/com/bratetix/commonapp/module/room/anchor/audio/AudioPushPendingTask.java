/*
 * Runnable that calls the activity's runPendingTask when it is executed.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushPendingTask implements Runnable {
    final AudioPushActivity activity;

    AudioPushPendingTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runPendingTask();
    }
}
