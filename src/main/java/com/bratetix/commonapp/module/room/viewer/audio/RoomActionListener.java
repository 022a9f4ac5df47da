/*
 * Handles the room management dialog. Admin and black lists open their screens. Kick, set admin,
 * chat switch and close send commands, each to RoomService while it is running and to
 * connectHelper when it is set, and the two checks are independent. Every command except close
 * carries the activity's roomNumber.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;

class RoomActionListener extends RoomManageDialog.Listener {

    final AudioPullActivity activity;

    RoomActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        activity.openAdminList();
    }

    @Override
    public void onBlackList() {
        super.onBlackList();
        activity.openBlackList();
    }

    @Override
    public void onKick(String userNumber) {
        super.onKick(userNumber);
        // Kick sends both the room number and the target user's number.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().kickUser(activity.roomNumber, userNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.kickUser(activity.roomNumber, userNumber);
        }
    }

    @Override
    public void onSetAdmin(String userNumber, boolean admin) {
        // Unlike the kick handler, this handler and the next two do not call the superclass first.
        if (RoomService.isServiceRunning()) {
            // Only roomNumber and userNumber are passed to setAdmin.
            RoomService.getInstance().setAdmin(activity.roomNumber, userNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.setAdmin(activity.roomNumber, userNumber);
        }
    }

    @Override
    public void onSwitchChat(String openChat) {
        if (RoomService.isServiceRunning()) {
            // openChat is passed through as given, with no parsing.
            RoomService.getInstance().switchChat(activity.roomNumber, openChat);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.switchChat(activity.roomNumber, openChat);
        }
    }

    @Override
    public void onClose() {
        if (RoomService.isServiceRunning()) {
            // closeRoom takes no room number, unlike the other commands here.
            RoomService.getInstance().closeRoom();
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.closeRoom();
        }
    }


}
