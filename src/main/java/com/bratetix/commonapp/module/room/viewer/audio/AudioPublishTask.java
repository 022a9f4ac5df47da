/*
 * Runnable that starts publishing through RtcManager, passing a listener that sets the published
 * flag on success.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.RtcManager;

class AudioPublishTask implements Runnable {
    final AudioPullActivity activity;

    AudioPublishTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RtcManager.getInstance().publish(new AudioPublishListener(this));
    }
}
