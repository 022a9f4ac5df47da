/*
 * Handles the open tap on a red pack in the room: records the pack id on the activity and asks
 * both room channels to open it.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackLayoutListener extends RedPackFramLayout.RedPackOpenListener {
final AudioPullActivity activity;

    RedPackLayoutListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String id) {
        // Stored before sending, so the id is set even if neither channel is present.
        activity.openingRedPackId = id;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, id, true);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.openRedPack(activity.roomNumber, id, true);
        }
    }
}
