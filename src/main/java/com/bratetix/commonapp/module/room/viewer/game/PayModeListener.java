/*
 * Handles the pay mode dialog. Closing it finishes the whole activity, so the viewer leaves the
 * room. Confirming only runs the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

class PayModeListener extends PayModeDialog.Listener {
    final GameRoomActivity activity;

    PayModeListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
    }
}
