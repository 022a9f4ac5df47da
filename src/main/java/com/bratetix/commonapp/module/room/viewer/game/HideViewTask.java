/*
 * Runnable that sets the activity's autoHideView to GONE when it runs, which removes it from
 * layout.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.view.View;

class HideViewTask implements Runnable {
    final GameRoomActivity activity;

    HideViewTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoHideView.setVisibility(View.GONE);
    }
}
