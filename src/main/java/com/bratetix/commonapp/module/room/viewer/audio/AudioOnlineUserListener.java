/*
 * Routes online-user panel events to the activity. A title change shows a user card keyed by the
 * tab name and dismisses shouHuController, and opening the panel calls openOnlineUsers.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class AudioOnlineUserListener extends RoomUserListener {
    final AudioPullActivity activity;

    AudioOnlineUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(String tabName) {
        super.onTitleChanged(tabName);
        activity.showUserCard(tabName, null, false);
        activity.shouHuController.dismiss();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.openOnlineUsers();
    }
}
