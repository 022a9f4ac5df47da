/*
 * Close-view listener whose leave action runs the base handling, then finishes AudioPullActivity
 * to exit the room screen.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.RoomCloseView;

class AudioRoomCloseListener extends RoomCloseView.CloseListener {
    final AudioPullActivity activity;

    AudioRoomCloseListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        activity.finish();
    }
}
