/*
 * On confirm in the room category dialog, opens the room option screen through the activity
 * without calling the superclass handler.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.panel.action.RoomCategoryDialog;

class RoomOptionListener extends RoomCategoryDialog.Listener {

    final AudioPullActivity activity;

    RoomOptionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openRoomOption();
    }
}
