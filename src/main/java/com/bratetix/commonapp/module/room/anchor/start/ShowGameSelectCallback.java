package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Game picker callback for AnchorStartHelper; gameId is always stored, even if the label views are
 * not bound.
 */
class ShowGameSelectCallback extends GameSelectListener {

    final AnchorStartHelper activity;


    ShowGameSelectCallback(AnchorStartHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (activity.disableGameIcon != null) {
            activity.disableGameIcon.setVisibility(View.VISIBLE);
            activity.addGameText.setText(gameItem.name);
        }
        activity.gameId = gameItem.gameid;
    }
}
