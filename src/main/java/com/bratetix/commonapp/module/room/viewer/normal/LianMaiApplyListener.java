/*
 * Confirming the link request asks RoomService for the mic.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;

/**
 * Agreeing to link with the anchor asks for the mic.
 */
class LianMaiApplyListener extends LianMaiRequestDialog.RequestListener {
    final FullScreenPullActivity activity;

    LianMaiApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // When the service is not running the confirm does nothing, the same check the bottom mic
        // icon uses.
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestMic();
        }
    }
}
