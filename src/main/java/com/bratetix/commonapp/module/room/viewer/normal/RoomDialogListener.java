/*
 * Passes the room manage dialog's choices to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;

/**
 * The room manager's actions on a user: private chat, the admin and black lists.
 */
class RoomDialogListener extends RoomManageDialog.Listener {
    final FullScreenPullActivity activity;

    RoomDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminList() {
        activity.exitRoom();
    }

    @Override
    public void onSwitchChat(String userid) {
        // Only the user id is known here, so an empty nickname is passed to the chat.
        activity.openRoomChat(userid, "");
    }

    @Override
    public void onBlackList() {
        // The black list is loaded through the activity.
        activity.loadBlackUsers();
    }
}
