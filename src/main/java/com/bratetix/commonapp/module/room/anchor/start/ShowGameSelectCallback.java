/*
 * Receives the game picked in a game list dialog and stores its id on the helper. When the
 * helper's game icon exists, it also shows that icon and sets the game's name as the label text.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class ShowGameSelectCallback extends GameSelectListener {

    final AnchorStartHelper helper;


    ShowGameSelectCallback(AnchorStartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (helper.disableGameIcon != null) {
            helper.disableGameIcon.setVisibility(View.VISIBLE);
            helper.addGameText.setText(gameItem.name);
        }
        // The id is stored even when the helper has no icon, so the selection is never lost.
        helper.gameId = gameItem.gameid;
    }
}
