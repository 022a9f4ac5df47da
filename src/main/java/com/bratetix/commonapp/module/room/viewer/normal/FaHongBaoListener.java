/*
 * Passes the red pack form's values to RoomService for the current room.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends a red pack to the room.
 */
class FaHongBaoListener extends FaHongBaoRL.SendListener {
    final FullScreenPullActivity activity;

    FaHongBaoListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String count, String total, boolean isService, String msg) {
        if (RoomService.isRunning()) {
            // Total comes before count here, the reverse of onSend's parameter order, and
            // isService becomes "1" or "0". Nothing is sent while the service is not running.
            RoomService.getInstance().sendRedPack(activity.roomNumber, total, count, isService ? "1" : "0", msg);
        }
    }
}
