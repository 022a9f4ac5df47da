/*
 * Turns a mic status toggle from the mic management dialog into a lock or unlock command. Each
 * command is sent to RoomService when it is running and to connectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;

class AudioPushMicListener extends MaiweiManageDialog.Listener {
    final AudioPushActivity activity;

    AudioPushMicListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusToggle(String userid, boolean isMic) {
        super.onStatusToggle(userid, isMic);
        // isMic true sends lockMic and false sends unlockMic. Both carry the same userid.
        if (isMic) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.lockMic(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unlockMic(userid);
            }
        }
    }
}
