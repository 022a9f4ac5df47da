/*
 * Maps each floating-advert action onto one activity method.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

/**
 * The room's floating adverts: games, guard and noble pages, the emoji dice.
 */
class FloatAdvListener extends FloatAdvFL.AdvActionListener {
    final FullScreenPullActivity activity;

    FloatAdvListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenGame() {
        activity.showGameDialog();
    }

    @Override
    public void onOpenShouhu() {
        activity.openLiveActivity();
    }

    @Override
    public void onOpenGuizu() {
        activity.openGuiZuActivity();
    }

    @Override
    public void onGameStart(FloatAdvFL.GameInfo info) {
        // The game's height comes from GameInfo.getGameHW and goes with game_url to the same
        // openGameUrl that the game list uses.
        activity.openGameUrl(info.game_url, info.getGameHW());
    }

    @Override
    public void onEmojiSvgaClick() {
        // The dice tap sends a random emoji through the activity and opens nothing.
        activity.sendRandomEmoji();
    }
}
