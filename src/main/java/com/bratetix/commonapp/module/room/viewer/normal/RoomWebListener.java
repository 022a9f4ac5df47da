/*
 * Links the room's web game to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;

/**
 * The room's web game: closing it, and a gift the game sends to the anchor.
 */
class RoomWebListener extends RoomWebRL.RoomWebGameListener {
    final FullScreenPullActivity activity;

    RoomWebListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameClose() {
        activity.closeGameLayout();
    }

    @Override
    public void onSendGift(String giftid) {
        // The receiver is always the anchor from roomInfo and the count is always "1"; the game
        // supplies only the gift id.
        activity.roomDataHelper.sendGift(activity.roomInfo.userid, giftid, "1");
    }
}
