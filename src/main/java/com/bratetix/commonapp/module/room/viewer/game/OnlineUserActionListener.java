/*
 * Reacts to the online-user panel. Selecting an entry opens that user's card and closes the panel,
 * and the shown event is passed on to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class OnlineUserActionListener extends RoomUserListener {
    final GameRoomActivity activity;

    OnlineUserActionListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The title string is passed in the same slot where other listeners pass a user id, with
        // null as the second argument.
        activity.showUserCard(title, null);
        activity.onlineUserPanel.close();
    }

    @Override
    public void onShown() {
        super.onShown();
        activity.onOnlineUsersShown();
    }
}
