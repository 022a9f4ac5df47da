/*
 * Publish callback that marks the shared RtcManager as published once publishing reports success,
 * after the base class handles that success first.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTPublishListener;
import com.bratetix.rtcowt.RtcManager;

class AudioPublishListener extends OWTPublishListener {
    final AudioPublishTask task;

    AudioPublishListener(AudioPublishTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(SuccessInfo successInfo) {
        super.onSuccess(successInfo);
        RtcManager.getInstance().setPublished(true);
    }
}
