/*
 * Sends a clear-value confirmation to RoomService when it is running and to connectHelper when it
 * is set. The int type is passed to both unchanged.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.ClearValueDialog;

class AudioPushIntListener extends ClearValueDialog.Listener {
    final AudioPushActivity activity;

    AudioPushIntListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int type) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().clearValue(type);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.clearValue(type);
        }
    }
}
