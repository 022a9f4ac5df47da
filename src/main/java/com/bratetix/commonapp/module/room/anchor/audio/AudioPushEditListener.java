/*
 * Sends the host's typed line as a public message in which the host is both sender and target and
 * the room number fills both room fields.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

/**
 * The host's chat line, typed in the room's input, goes to the room.
 */
class AudioPushEditListener extends RoomEditView.Listener {
    final AudioPushActivity activity;

    AudioPushEditListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendMsg(String msg) {
        super.onSendMsg(msg);
        String userid = activity.userInfo.userid;
        String nickname = activity.userInfo.nickname;
        // Each channel is checked on its own, so when both the running service and the helper
        // exist the line is sent through both, and when neither does nothing is sent.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendPublicMsg(userid, nickname, userid, nickname, msg, activity.roomNumber,
                    activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendPublicMsg(userid, nickname, userid, nickname, msg, activity.roomNumber,
                    activity.roomNumber);
        }
    }
}
