/*
 * Opens a red pack chosen in the service red-pack frame, with the same steps as
 * RedPackFrameListener. It stores the id in activity.redPackId, then sends openRedPack with true
 * through RoomService if that is running and through roomClient if it is present.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackFrameListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
    final GameRoomActivity activity;

    ServiceRedPackFrameListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String packid) {
        activity.redPackId = packid;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, packid, true);
        }
        if (activity.roomClient != null) {
            activity.roomClient.openRedPack(activity.roomNumber, packid, true);
        }
    }
}
