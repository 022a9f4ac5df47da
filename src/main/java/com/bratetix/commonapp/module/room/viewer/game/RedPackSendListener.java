/*
 * Sends a new red pack for the current room through RoomService and roomClient.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class RedPackSendListener extends FaHongBaoRL.SendListener {
    final GameRoomActivity activity;

    RedPackSendListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String money, String content, boolean open, String number) {
        super.onSend(money, content, open, number);
        if (RoomService.isRunning()) {
            // The open flag travels as the string "1" when true and "0" when false. Money and
            // content swap places compared with onSend's own parameter order.
            RoomService.getInstance().sendRedPack(activity.roomNumber, content, money, open ? "1" : "0", number);
        }
        // This check is separate from the service check, so both channels receive the request when
        // both are available.
        if (activity.roomClient != null) {
            activity.roomClient.sendRedPack(activity.roomNumber, content, money, open ? "1" : "0", number);
        }
    }
}
