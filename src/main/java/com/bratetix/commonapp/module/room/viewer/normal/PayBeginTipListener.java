/*
 * Reacts to the pay-mode dialog's three buttons. Confirming prepares the activity's player, while
 * cancelling and closing both finish the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

/**
 * A pay show starts: staying pays and shows the picture, leaving closes the room.
 */
class PayBeginTipListener extends PayModeDialog.Listener {
    final FullScreenPullActivity activity;
    final PayBeginTipShowData data;

    PayBeginTipListener(FullScreenPullActivity activity, PayBeginTipShowData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        activity.preparePlayer();
    }

    @Override
    public void onCancel() {
        // Cancel and close have the same result, so the viewer leaves the room either way unless
        // they confirm.
        activity.finish();
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
