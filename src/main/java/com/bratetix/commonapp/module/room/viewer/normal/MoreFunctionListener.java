/*
 * Hands each more-functions choice to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

/**
 * The viewer's more-functions: gift animations, red packs, games, messages kept.
 */
class MoreFunctionListener extends MoreFunctionDialog.FunctionListener {
    final FullScreenPullActivity activity;

    MoreFunctionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimate() {
        // Reads the current gift-animation flag and writes its opposite, so two taps bring it back
        // to where it started.
        activity.luxGiftView.setGiftAniOn(!activity.luxGiftView.isGiftAniOn());
    }

    @Override
    public void onRedPack() {
        activity.showFaHongBao();
    }

    @Override
    public void onGame() {
        activity.showGameDialog();
    }

    @Override
    public void onMsgHistory() {
        activity.showTemMsgDialog();
    }
}
