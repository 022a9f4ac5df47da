/*
 * Connects the gift panel to the room. Opening the panel notifies the activity, and sending a gift
 * goes out through RoomService and roomClient. Received gifts, with their target and recipient
 * list, are handed to the activity's handleGift.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class RoomGiftPanelListener extends RoomGiftRL.RoomGiftListener {
    final GameRoomActivity activity;

    RoomGiftPanelListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftOpen() {
        super.onGiftOpen();
        activity.onGiftPanelOpen();
    }

    @Override
    public void onSendGift(String receuserid, String receuserNickname, String gid, int number, int combo, String taskid, String floattitle) {
        super.onSendGift(receuserid, receuserNickname, gid, number, combo, taskid, floattitle);
        // An empty or null recipient falls back to the room's own userid and nickname from
        // roomInfo, with each field checked separately. For example, an empty id with the nickname
        // "X" sends to roomInfo.userid but keeps "X" as the name.
        receuserid = StringUtil.isEmptyOrNull(receuserid) ? activity.roomInfo.userid : receuserid;
        receuserNickname = StringUtil.isEmptyOrNull(receuserNickname) ? activity.roomInfo.nickname : receuserNickname;
        if (RoomService.isRunning()) {
            // The eighth argument is an empty string on both channels, and the task id and float
            // title received above are not passed along.
            RoomService.getInstance().sendGift(gid, number, combo, receuserid, receuserNickname, activity.userInfo.userid, activity.userInfo.nickname,
                    "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendGift(gid, number, combo, receuserid, receuserNickname, activity.userInfo.userid, activity.userInfo.nickname,
                    "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onGiftReceived(Gift gift, String touserid, String touserNickname, ArrayList<GiftReceUser> receUsers) {
        super.onGiftReceived(gift, touserid, touserNickname, receUsers);
        activity.handleGift(gift, touserid, touserNickname, receUsers);
    }
}
