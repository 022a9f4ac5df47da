/*
 * Connects the PK input dialog to the activity. Confirm requests a PK with the given anchor number
 * and time; random opens the full PK list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;

/**
 * Sends the PK asked for in the PK dialog to the anchor whose number was given; random match
 * opens the list of anchors who can be asked.
 */
class PkDialogListener extends PkInputDialog.Listener {
    final FullScreenPushActivity activity;

    PkDialogListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String number, String time) {
        super.onConfirm(number, time);
        activity.requestPk(number, time);
    }

    @Override
    public void onRandom(String time) {
        // The chosen time is not passed on, so the list dialog opens without it.
        activity.openPkAllDialog();
    }
}
