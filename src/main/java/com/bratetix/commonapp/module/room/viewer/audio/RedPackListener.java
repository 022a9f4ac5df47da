/*
 * Sends a red pack from the send dialog to the current room through the running RoomService and
 * the connect helper.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class RedPackListener extends FaHongBaoRL.SendListener {
final AudioPullActivity activity;

    RedPackListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String token, String amount, boolean shuffle, String showID) {
        super.onSend(token, amount, shuffle, showID);
        if (RoomService.isRunning()) {
            // The shuffle flag travels as the string "1" or "0", and the amount comes before the
            // token, unlike the callback's order.
            RoomService.getInstance().sendRedPack(activity.roomNumber, amount, token, shuffle ? "1" : "0", showID);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendRedPack(activity.roomNumber, amount, token, shuffle ? "1" : "0", showID);
        }
    }
}
