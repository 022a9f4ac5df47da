/*
 * Handles the mic waiting list. A status tap sends acceptMicWait and a top tap sends topMicWait
 * for the user. Each goes to RoomService when it is running and to connectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class AudioPushMicWaitUserListener extends MicWaitUserRL.MicWaitUserListener {
    final AudioPushActivity activity;

    AudioPushMicWaitUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusClick(String userid) {
        // The superclass runs first, then the command is sent on each channel that is available.
        super.onStatusClick(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().acceptMicWait(userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.acceptMicWait(userid);
        }
    }

    @Override
    public void onTopClick(String userid) {
        super.onTopClick(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().topMicWait(userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.topMicWait(userid);
        }
    }
}
