/*
 * Handles opening a red pack from the red pack frame. It records the user on the activity, then
 * sends an open request for the current room.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class AudioPushRedPackFrameListener extends RedPackFramLayout.RedPackOpenListener {
    final AudioPushActivity activity;

    AudioPushRedPackFrameListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String userid) {
        // Stored on the activity before the request goes out, so the id is there when any later
        // code on the activity reads it.
        activity.redPackUserid = userid;
        if (RoomService.isRunning()) {
            // The third argument is always true on this path, for both channels.
            RoomService.getInstance().openRedPack(activity.roomNumber, userid, true);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.openRedPack(activity.roomNumber, userid, true);
        }
    }
}
