/*
 * Carries out management actions from the room management dialog. Every action that sends
 * something out uses the same pattern: call RoomService when it is running, then roomClient when
 * it is non-null, each checked on its own. The admin-list and black-list actions instead open
 * activity screens.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;

class RoomActionListener extends com.bratetix.commonapp.module.room.dialog.RoomManageDialog.Listener {
    final GameRoomActivity activity;

    RoomActionListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().closeRoom();
        }
        if (activity.roomClient != null) {
            activity.roomClient.closeRoom();
        }
    }

    @Override
    public void onSwitchChat(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeBlackUser(activity.roomNumber, userid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.removeBlackUser(activity.roomNumber, userid);
        }
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        activity.showAdminList();
    }

    @Override
    public void onBlackList() {
        super.onBlackList();
        activity.showBlackList();
    }

    @Override
    public void onKick(String userid) {
        super.onKick(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(activity.roomNumber, userid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.kickUser(activity.roomNumber, userid);
        }
    }

    /**
     * The flag selects the opposite action: admin true sends removeAdmin and false sends setAdmin.
     * For example, admin=true for user 42 removes that user's admin rights on each available
     * channel.
     */
    @Override
    public void onSetAdmin(String userid, boolean admin) {
        if (RoomService.isRunning()) {
            if (admin) {
                RoomService.getInstance().removeAdmin(activity.roomNumber, userid);
            } else {
                RoomService.getInstance().setAdmin(activity.roomNumber, userid);
            }
        }
        if (activity.roomClient != null) {
            if (admin) {
                activity.roomClient.removeAdmin(activity.roomNumber, userid);
            } else {
                activity.roomClient.setAdmin(activity.roomNumber, userid);
            }
        }
    }
}
