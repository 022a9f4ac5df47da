/*
 * Forwards input from the room edit view to the room as public messages, barrages, fly messages
 * and commands. Each send goes to the room service when it is running and also to the activity's
 * connection helper when one is set, so with both available the same text goes out once per
 * channel. The three message kinds pass, in order, the room's user id and nickname, the sender's
 * id and nickname, the text, the show id and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;

class AudioRoomEditListener extends com.bratetix.commonapp.widget.view.roomedit.RoomEditView.Listener {
    final AudioPullActivity activity;

    AudioRoomEditListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendMsg(String key) {
        // The base handler runs first. The service check and the helper check are independent, so
        // neither send blocks the other.
        super.onSendMsg(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendPublicMsg(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendPublicMsg(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onSendBarrage(String key) {
        super.onSendBarrage(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }

    }

    @Override
    public void onCommand(String key) {
        super.onCommand(key);
        // Commands carry only the typed text, with none of the room or sender fields the other
        // sends include.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendCommand(key);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendCommand(key);
        }
    }

    @Override
    public void onSendFly(String key) {
        super.onSendFly(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.user.userid, activity.user.nickname, key, activity.roomInfo.showid, activity.roomNumber);
        }
    }
}
