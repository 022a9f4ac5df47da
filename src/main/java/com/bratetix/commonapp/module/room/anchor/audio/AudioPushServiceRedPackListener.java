/*
 * Handles opening a service red pack. It records the user on the activity, then sends the same
 * open request as an ordinary red pack, with the third argument true, to each channel that is
 * available.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class AudioPushServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
    final AudioPushActivity activity;

    AudioPushServiceRedPackListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String userid) {
        // Set before sending, as in the ordinary red pack frame, so both paths leave the same
        // field on the activity.
        activity.redPackUserid = userid;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, userid, true);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.openRedPack(activity.roomNumber, userid, true);
        }
    }
}
