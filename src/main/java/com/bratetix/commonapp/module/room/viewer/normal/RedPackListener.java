/*
 * Handles opening a room red pack.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

/**
 * Opens a room red pack; its id is kept to match the answer.
 */
class RedPackListener extends RedPackFramLayout.RedPackOpenListener {
    final FullScreenPullActivity activity;

    RedPackListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String packId) {
        // The id is stored in hbSid before the request, even when the service is down, so the
        // answer can be matched against it. A later open overwrites it.
        activity.hbSid = packId;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, packId, true);
        }
    }
}
