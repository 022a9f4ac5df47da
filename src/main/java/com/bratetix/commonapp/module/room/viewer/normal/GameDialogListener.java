/*
 * Passes the selected game's URL and its parsed height to openGameUrl.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * A game chosen from the game list opens in the bottom panel.
 */
class GameDialogListener extends GameSelectListener {
    final FullScreenPullActivity activity;

    GameDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        float height = 0f;
        // item.height is text. If it is null or not a number, for example "auto", the parse throws
        // and height stays 0f, which is still passed on.
        try {
            height = Float.parseFloat(item.height);
        } catch (Exception e) {
        }
        activity.openGameUrl(item.browser_url, height);
    }
}
