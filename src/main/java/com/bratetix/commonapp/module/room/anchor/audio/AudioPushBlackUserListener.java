/*
 * Sends the removal of a user from the black list to RoomService when it is running, and to the
 * activity's connectHelper when one is set. Each check stands alone, so the same toggleBlack call
 * may go to both, to one, or to neither.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class AudioPushBlackUserListener extends BlackUserRL.BlackUserListener {
    final AudioPushActivity activity;

    AudioPushBlackUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String useId) {
        super.onUserRemoved(useId);
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleBlack(activity.roomNumber, useId);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.toggleBlack(activity.roomNumber, useId);
        }
    }
}
