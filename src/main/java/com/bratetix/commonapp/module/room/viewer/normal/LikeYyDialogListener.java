/*
 * Forwards the seat dialog's actions to the activity and to the RoomService singleton. Showing a
 * user's card goes to the activity; mute and lock requests go to the service.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;

/**
 * A seat's manager: the user's card, muting and locking the seat.
 */
class LikeYyDialogListener extends LikeYyDialog.LikeYyListener {
    final FullScreenPullActivity activity;

    LikeYyDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userId) {
        // No user number is known here, so null is passed as the card's second argument.
        activity.showViewerCard(userId, null);
    }

    @Override
    public void onMute(String seat, String userId, boolean mute) {
        // While the service is not running the request is dropped, because getInstance is only
        // reached after this check.
        if (!RoomService.isRunning()) {
            return;
        }
        // The user id is what gets muted, and the seat is not used here; onLock below acts on the
        // seat instead.
        if (mute) {
            RoomService.getInstance().muteMic(userId);
        } else {
            RoomService.getInstance().unmuteMic(userId);
        }
    }

    @Override
    public void onLock(String seat, boolean lock) {
        if (!RoomService.isRunning()) {
            return;
        }
        if (lock) {
            RoomService.getInstance().lockMic(seat);
        } else {
            RoomService.getInstance().unlockMic(seat);
        }
    }
}
