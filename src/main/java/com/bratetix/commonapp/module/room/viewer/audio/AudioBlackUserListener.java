/*
 * Forwards removal of a user from the room's block list, as reported by the block list view, to
 * the running RoomService and to the activity's connect helper.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class AudioBlackUserListener extends BlackUserRL.BlackUserListener {
final AudioPullActivity activity;

    AudioBlackUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String userid) {
        super.onUserRemoved(userid);
        // When neither channel exists, nothing is sent beyond the superclass call.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeBlackUser(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.removeBlackUser(activity.roomNumber, userid);
        }
    }
}
