/*
 * Maps the mic control dialog's two buttons onto RoomService. Applying asks for the mic, and
 * leaving stops the link for the viewer's own user number from userCache. Both are skipped while
 * the service is not running.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.control.MicControlHelper;

/**
 * Asks the anchor for a co-host link, or leaves the mic.
 */
class MicControlListener extends MicControlHelper.Listener {
    final FullScreenPullActivity activity;

    MicControlListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestMic();
        }
    }

    @Override
    public void onXiaMai() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().stopLianMai(activity.userCache.usernumber);
        }
    }
}
