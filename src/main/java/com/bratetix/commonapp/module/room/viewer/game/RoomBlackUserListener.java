/*
 * When a user is removed in the black list view, sends removeBlackUser for that user and the
 * current room. It goes through RoomService if that is running and through roomClient if it
 * exists, so both may fire.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class RoomBlackUserListener extends BlackUserRL.BlackUserListener {
    final GameRoomActivity activity;

    RoomBlackUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String userid) {
        super.onUserRemoved(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeBlackUser(activity.roomNumber, userid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.removeBlackUser(activity.roomNumber, userid);
        }
    }
}
