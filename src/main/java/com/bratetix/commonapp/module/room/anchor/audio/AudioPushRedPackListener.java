/*
 * Sends a new red pack for the current room to RoomService when it is running and to connectHelper
 * when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class AudioPushRedPackListener extends FaHongBaoRL.SendListener {
    final AudioPushActivity activity;

    AudioPushRedPackListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String num, String des, boolean isServiceRedPack, String type) {
        super.onSend(num, des, isServiceRedPack, type);
        if (RoomService.isRunning()) {
            // The flag becomes "1" for a service red pack and "0" otherwise. In this call des
            // comes before num, the reverse of the callback's order.
            RoomService.getInstance().sendRedPack(activity.roomNumber, des, num, isServiceRedPack ? "1" : "0", type);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendRedPack(activity.roomNumber, des, num, isServiceRedPack ? "1" : "0", type);
        }
    }
}
