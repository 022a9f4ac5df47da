/*
 * Turns the seat-manage dialog's choices into RoomService calls. Each call is made only while the
 * service is running; otherwise the choice is ignored.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;

/**
 * Managing a mic seat: taking it, or locking and unlocking it.
 */
class MaiweiManageListener extends MaiweiManageDialog.Listener {
    final FullScreenPullActivity activity;

    MaiweiManageListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShangmai() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestMic();
        }
    }

    @Override
    public void onStatusToggle(String roomUserId, boolean unlocked) {
        if (!RoomService.isRunning()) {
            return;
        }
        // The flag reads the opposite way from LikeYyDialogListener.onLock, since true here
        // unlocks. The id passed is roomUserId, given to the same lockMic and unlockMic.
        if (unlocked) {
            RoomService.getInstance().unlockMic(roomUserId);
        } else {
            RoomService.getInstance().lockMic(roomUserId);
        }
    }
}
