/*
 * Opens a service-wide red pack the same way RedPackListener opens a room one.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * Opens a red pack sent to every room; its id is kept to match the answer.
 */
class ServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
    final FullScreenPullActivity activity;

    ServiceRedPackListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String packId) {
        // hbSid is shared with RedPackListener, so it keeps whichever pack was opened last. The
        // request uses this room's number.
        activity.hbSid = packId;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, packId, true);
        }
    }
}
