/*
 * Opens the user card when a user is tapped in the room user list. The second showUserCard
 * argument is null here.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

class RoomUserListListener extends RoomUserListRL.Listener {
    final GameRoomActivity activity;

    RoomUserListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCard(userid, null);
    }
}
