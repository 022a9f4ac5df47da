/*
 * Handles the more-functions menu. Toggle actions flip a flag in activity.functionState, show a
 * tip and sync moreFunctionDialog. Other actions open the music back or game panels or switch the
 * anchor mic.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.rtcowt.RtcManager;

class MoreFunctionListener extends MoreFunctionDialog.FunctionListener {

    final AudioPullActivity activity;

    MoreFunctionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // Toggles by writing the inverse of the current flag. The tip and the dialog then read the
        // new value, so turning animation on shows ROOM_tip_13 and turning it off shows
        // ROOM_tip_14.
        activity.functionState.setAnimateOn(!activity.functionState.isAnimateOn());
        if (activity.functionState.isAnimateOn()) {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreFunctionDialog.setAnimateOn(activity.functionState.isAnimateOn());
    }

    @Override
    public void onMusicBack() {
        super.onMusicBack();
        activity.openMusicBack();
    }

    @Override
    public void onAnchorMic(boolean open) {
        super.onAnchorMic(open);
        // usesRtc picks the mic path: the shared RtcManager instance when true, otherwise
        // audioPublisher.
        if (activity.usesRtc()) {
            RtcManager.getInstance().setMicEnabled(open);
        } else {
            activity.audioPublisher.setMicEnabled(open);
        }

    }

    @Override
    public void onGiftMusic() {
        super.onGiftMusic();
        // Uses the same toggle pattern as onAnimate: ROOM_tip_11 when gift music turns on,
        // ROOM_tip_12 when it turns off.
        activity.functionState.setGiftMusicOn(!activity.functionState.isGiftMusicOn());
        if (activity.functionState.isGiftMusicOn()) {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showTip(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.moreFunctionDialog.setGiftMusicOn(activity.functionState.isGiftMusicOn());
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.openGame();

    }
}
