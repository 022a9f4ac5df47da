/*
 * When the closed-room view's leave button fires, the activity is finished, which ends the
 * viewer's stay in the room.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.RoomCloseView;

/**
 * Leaving a room that has closed.
 */
class RoomCloseListener extends RoomCloseView.CloseListener {
    final FullScreenPullActivity activity;

    RoomCloseListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeave() {
        activity.finish();
    }
}
