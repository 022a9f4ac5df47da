/*
 * Turns input from the room edit view into outgoing room traffic. Chat messages, fly messages and
 * barrages each carry the same seven values: the userid and nickname from roomInfo, the sender's
 * id and nickname from userInfo, the text, roomInfo.showid and the room number. Commands are sent
 * on their own. Each call goes to RoomService when it is running and to roomClient when it is set.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class RoomEditListener extends RoomEditView.Listener {
    final GameRoomActivity activity;

    RoomEditListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendMsg(String msg) {
        super.onSendMsg(msg);
        if (RoomService.isRunning()) {
            // Argument order is the roomInfo pair first, then the local user's pair, then the
            // text, show id and room number. The client call below uses the identical list.
            RoomService.getInstance().sendMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onSendFly(String msg) {
        super.onSendFly(msg);
        // Same argument list as onSendMsg; only the method called on each channel differs.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onCommand(String command) {
        super.onCommand(command);
        if (RoomService.isRunning()) {
            // A command carries no room or user fields, only the command string as typed.
            RoomService.getInstance().sendCommand(command);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendCommand(command);
        }
    }

    @Override
    public void onSendBarrage(String msg) {
        super.onSendBarrage(msg);
        // Barrages reuse the message argument list unchanged, sent through sendBarrage on each
        // channel.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userInfo.userid,
                    activity.userInfo.nickname, msg, activity.roomInfo.showid, activity.roomNumber);
        }
    }
}
