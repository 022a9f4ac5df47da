/*
 * Handles choices from the more-function dialog. The admin and game entries open activity screens.
 * The animation and gift-music entries flip a flag in roomEffects, show a tip for the new state
 * and save it through roomSettings. The mic and video entries only run the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class MoreFunctionListener extends MoreFunctionDialog.FunctionListener {
    final GameRoomActivity activity;

    MoreFunctionListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnchorMic(boolean linked) {
        super.onAnchorMic(linked);
    }

    @Override
    public void onAdmin() {
        super.onAdmin();
        activity.showAdminList();
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // The toggle reads the current state and writes its negation. The tip and the saved value
        // both read the state back after the flip, so they match the new value: if it was on, it
        // becomes off and the off tip is shown.
        activity.roomEffects.setAnimateOn(!activity.roomEffects.isAnimateOn());
        if (activity.roomEffects.isAnimateOn()) {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_13));

        } else {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.roomSettings.saveAnimateOn(activity.roomEffects.isAnimateOn());
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.showGameDialog();
    }

    @Override
    public void onGiftMusic() {
        super.onGiftMusic();
        // Same toggle, show-tip and persist order as the animation switch, applied to gift music.
        activity.roomEffects.setGiftMusicOn(!activity.roomEffects.isGiftMusicOn());
        if (activity.roomEffects.isGiftMusicOn()) {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.roomSettings.saveGiftMusicOn(activity.roomEffects.isGiftMusicOn());
    }

    @Override
    public void onAnchorVideo() {
        super.onAnchorVideo();
    }


}
