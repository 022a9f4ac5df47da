/*
 * Runnable that cancels the timer held on the activity when it runs.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushCancelTask implements Runnable {
    final AudioPushActivity activity;

    AudioPushCancelTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // activity.timer must be set before this task runs.
        activity.timer.cancel();
    }
}
