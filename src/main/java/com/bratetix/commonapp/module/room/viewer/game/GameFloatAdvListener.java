/*
 * Forwards actions from the floating advert to the activity. Each runs the base handler first,
 * then opens the game dialog, showGuiZu or showShouHu.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class GameFloatAdvListener extends FloatAdvFL.AdvActionListener {
    final GameRoomActivity activity;

    GameFloatAdvListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameDialog();
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.showGuiZu();
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.showShouHu();
    }
}
