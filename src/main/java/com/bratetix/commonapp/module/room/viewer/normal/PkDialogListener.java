/*
 * Turns the PK input dialog's confirmed room number and time into an applyPk call on RoomService.
 * The call is skipped while the service is not running.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;

/**
 * Invites the room with the entered number to a PK of the chosen time.
 */
class PkDialogListener extends PkInputDialog.Listener {
    final FullScreenPullActivity activity;

    PkDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String number, String time) {
        if (RoomService.isRunning()) {
            // The number and time go on as the raw strings entered, and the last argument is
            // always 0 from here.
            RoomService.getInstance().applyPk(number, time, 0);
        }
    }
}
