/*
 * Relays actions from the floating ad view to the activity, after the superclass handler has run
 * in each case.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.AdvActionListener {

    final AudioPullActivity activity;

    FloatAdvListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.openAdvGame();
    }

    @Override
    public void onGameStart(FloatAdvFL.GameInfo item) {
        super.onGameStart(item);
        // game_tag selects the action. choujiang, shaizi and zadan each open their own panel, and
        // url plays game_url at the size from getGameHW. Any other tag is ignored.
        if ("choujiang".equals(item.game_tag)) {
            activity.openChoujiang();
        } else if ("shaizi".equals(item.game_tag)) {
            activity.openShaizi();
        } else if ("zadan".equals(item.game_tag)) {
            activity.openZadan();
        } else if ("url".equals(item.game_tag)) {
            activity.playGameUrl(item.game_url, item.getGameHW());
        }
    }

    @Override
    public void onEmojiSvgaClick() {
        super.onEmojiSvgaClick();
        activity.openMusicBack();
    }
}
