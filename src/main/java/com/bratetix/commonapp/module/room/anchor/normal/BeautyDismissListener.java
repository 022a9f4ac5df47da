/*
 * Handles the beauty panel's dismissal. It ends a pending beauty operation on the start panel and
 * then restores the room views.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.DialogInterface;

/**
 * Closing the beauty panel ends a beauty operation started from the start panel and brings the
 * room views back.
 */
class BeautyDismissListener implements DialogInterface.OnDismissListener {
    final FullScreenPushActivity activity;

    BeautyDismissListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // stopBeautyOp runs only while the flag is set and the start panel still exists.
        // StartCountListener sets anchorStarter to null after releasing it, so a dismissal after
        // the countdown skips this call.
        if (activity.beautyOpActive && activity.anchorStarter != null) {
            activity.anchorStarter.stopBeautyOp();
        }
        // Cleared on every dismissal, so a later dismissal finds no pending operation.
        activity.beautyOpActive = false;
        activity.showUi();
    }
}
