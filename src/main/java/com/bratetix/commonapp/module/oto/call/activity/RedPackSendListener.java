/*
 * Sends a red pack for the activity's room, passing the count, message and consume type. The
 * request goes to the RoomService singleton when it is running and also to the activity's
 * roomService when that is set.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class RedPackSendListener extends FaHongBaoRL.SendListener {
    final OtoReceiveActivity activity;

    RedPackSendListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String count, String red_word, boolean isSending, String consumetype) {
        super.onSend(count, red_word, isSending, consumetype);
        if (RoomService.isRunning()) {
            // The isSending boolean is converted to the string "1" for true and "0" for false
            // before being passed on.
            RoomService.getInstance().sendRedPack(activity.roomNumber, red_word, count, isSending ? "1" : "0", consumetype);
        }
        if (activity.roomService != null) {
            activity.roomService.sendRedPack(activity.roomNumber, red_word, count, isSending ? "1" : "0", consumetype);
        }
    }
}
