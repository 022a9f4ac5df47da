/*
 * Forwards the confirmed gift id to the room data helper.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.game.DaShangTipDialog;

/**
 * Tipping the game's winner: one of the gift the dialog names goes to the anchor.
 */
class DaShangListener extends DaShangTipDialog.ConfirmListener {
    final FullScreenPullActivity activity;

    DaShangListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String giftid) {
        // The recipient is roomInfo.userid and the count is passed as the string "1", so roomInfo
        // must be loaded before the dialog can confirm.
        activity.roomDataHelper.sendGift(activity.roomInfo.userid, giftid, "1");
    }
}
