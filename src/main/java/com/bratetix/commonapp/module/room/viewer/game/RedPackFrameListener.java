/*
 * Opens a red pack chosen in the red-pack frame.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackFrameListener extends RedPackFramLayout.RedPackOpenListener {
    final GameRoomActivity activity;

    RedPackFrameListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String packid) {
        // The pack id is stored on the activity before any request goes out. The open request then
        // goes through RoomService when it is running and through roomClient when one exists. The
        // two checks are independent.
        activity.redPackId = packid;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, packid, true);
        }
        if (activity.roomClient != null) {
            activity.roomClient.openRedPack(activity.roomNumber, packid, true);
        }
    }
}
