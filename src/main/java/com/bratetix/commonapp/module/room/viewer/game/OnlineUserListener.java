/*
 * Opens a user card when a title is selected and calls showOnlineUsers when the list is opened.
 * Unlike OnlineUserActionListener, it closes no panel after opening the card.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class OnlineUserListener extends RoomUserListener {
    final GameRoomActivity activity;

    OnlineUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        activity.showUserCard(title, null);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.showOnlineUsers();
    }
}
