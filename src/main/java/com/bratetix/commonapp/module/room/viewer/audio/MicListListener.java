/*
 * Handles the mic seat management dialog for AudioPullActivity. The up-mic action opens the up-mic
 * flow, and a status toggle locks or unlocks a user's mic.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;

class MicListListener extends MaiweiManageDialog.Listener {

    final AudioPullActivity activity;

    MicListListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShangmai() {
        super.onShangmai();
        activity.openShangmai();
    }

    @Override
    public void onStatusToggle(String userid, boolean on) {
        super.onStatusToggle(userid, on);
        // The flag picks the command: true sends lockMic and false sends unlockMic. Each command
        // goes to RoomService while it is running and to connectHelper when it is set, and the two
        // checks are independent.
        if (on) {//锁麦
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().lockMic(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.lockMic(userid);
            }
        } else { //取消锁麦
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().unlockMic(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unlockMic(userid);
            }
        }

    }
}
