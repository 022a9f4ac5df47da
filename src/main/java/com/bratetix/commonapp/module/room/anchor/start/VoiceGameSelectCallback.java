/*
 * Runs each time the picker dialog reports a game and writes the result straight into the
 * activity's package-visible views and fields, so the activity holds the only copy of the choice.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Game picker callback of the voice start screen: shows the game's name and keeps its id for
 * startLive.
 */
class VoiceGameSelectCallback extends GameSelectListener {
    final StartVoiceShowActivity activity;

    VoiceGameSelectCallback(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        activity.disableGameIcon.setVisibility(View.VISIBLE);
        activity.addGameText.setText(gameItem.name);
        // Each pick overwrites the previous id, and nothing is cleared between picks.
        activity.gameId = gameItem.gameid;
    }
}
