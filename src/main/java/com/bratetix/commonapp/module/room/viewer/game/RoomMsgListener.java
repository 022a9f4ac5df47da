/*
 * Opens the user card for a user tapped in the message list, passing null as the second
 * showUserCard argument.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgListener extends RoomMsgRL.Listener {
    final GameRoomActivity activity;

    RoomMsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCard(userid, null);
    }
}
