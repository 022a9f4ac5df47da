/*
 * Runnable that calls the activity's runDelayedTask when it is executed, so that step can be
 * posted as a task.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushDelayedTask implements Runnable {
    final AudioPushActivity activity;

    AudioPushDelayedTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runDelayedTask();
    }
}
