/*
 * On confirm in the clear-value dialog, sends a clear request for the given seat index to
 * RoomService while it is running and to connectHelper when it is set. The seat is passed on
 * unchecked, and the superclass handler is not called.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.ClearValueDialog;

class MicSeatListener extends ClearValueDialog.Listener {

    final AudioPullActivity activity;

    MicSeatListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int seat) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().clearSeatValue(seat);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.clearSeatValue(seat);
        }
    }
}
