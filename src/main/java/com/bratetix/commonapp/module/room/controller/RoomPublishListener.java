/*
 * Publish callback for PublishStartTask that marks RtcManager as published once publishing
 * succeeds.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTPublishListener;
import com.bratetix.rtcowt.RtcManager;

class RoomPublishListener extends OWTPublishListener {
    final PublishStartTask owner;

    RoomPublishListener(PublishStartTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SuccessInfo info) {
        // The base handling runs first, and only then is the published flag set, so the flag turns
        // true only after a success report.
        super.onSuccess(info);
        RtcManager.getInstance().setPublished(true);
    }
}
