/*
 * Turns room-management dialog actions into commands for the current room. Kick, chat switching
 * and admin setting go to RoomService when it is running and to connectHelper when it is set, and
 * either, both or neither may receive them. The two list actions only ask the activity to show its
 * admin or black list.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;

class AudioPushChatListener extends RoomManageDialog.Listener {
    final AudioPushActivity activity;

    AudioPushChatListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKick(String userid) {
        super.onKick(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.kickUser(activity.roomNumber, userid);
        }
    }

    @Override
    public void onSwitchChat(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleBlack(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.toggleBlack(activity.roomNumber, userid);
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
    public void onSetAdmin(String userid, boolean isSet) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleAdmin(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.toggleAdmin(activity.roomNumber, userid);
        }
    }
}
