/*
 * Receives the game picked in a game list dialog and records its id on the activity. When the
 * activity's game icon exists, it also shows that icon and puts the game's name on the add-game
 * label.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectCallback extends GameSelectListener {

    final StartShowActivity activity;


    GameSelectCallback(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (activity.disableGameIcon != null) {
            activity.disableGameIcon.setVisibility(View.VISIBLE);
            activity.addGameText.setText(gameItem.name);
        }
        // The id is stored even when the views are absent, so the selection still reaches the
        // activity's gameId.
        activity.gameId = gameItem.gameid;
    }
}
