/*
 * Handles actions from the floating advert panel. The emoji and game buttons open the matching
 * panels on the activity, and a started game is chosen by its game_tag.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class AudioPushFloatAdvListener extends FloatAdvFL.AdvActionListener {
    final AudioPushActivity activity;

    AudioPushFloatAdvListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSvgaClick() {
        super.onEmojiSvgaClick();
        activity.showEmojiPanel();
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGamePanel();
    }

    @Override
    public void onGameStart(FloatAdvFL.GameInfo gameInfo) {
        super.onGameStart(gameInfo);
        // Tags are matched exactly and are case-sensitive. A tag that matches none of the four
        // opens nothing.
        if ("choujiang".equals(gameInfo.game_tag)) {
            activity.showLotteryGame();
        } else if ("shaizi".equals(gameInfo.game_tag)) {
            activity.showDiceGame();
        } else if ("zadan".equals(gameInfo.game_tag)) {
            activity.showEggGame();
        } else if ("url".equals(gameInfo.game_tag)) {
            // Only the url tag uses game_url and the size from getGameHW.
            activity.openWebGame(gameInfo.game_url, gameInfo.getGameHW());
        }
    }
}
