/*
 * On confirming the up-mic dialog, sends an up-mic request with the current user's number,
 * nickname and gender plus the activity's userPic.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.ShangmaiConfirmDialog;

class UserCardListener extends ShangmaiConfirmDialog.Callback2 {

    final AudioPullActivity activity;

    UserCardListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // RoomService gets the request while it is running and connectHelper gets it when set;
        // when both are present, the request is sent on both channels.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().requestUpMic(activity.user.usernumber, activity.user.nickname, activity.userPic, activity.user.gender);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.requestUpMic(activity.user.usernumber, activity.user.nickname, activity.userPic, activity.user.gender);
        }
    }
}
