/*
 * Turns a gift sent from the gift panel into one SendGiftInfo and hands it to the room service and
 * to the activity's connection helper, each only when available. The sender comes from the
 * activity's user, and the show id and room number come from its room data. Hiding the panel is
 * passed on to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.live.entity.SendGiftInfo;

import lib.util.StringUtil;

class AudioGiftListener extends RoomGiftRL.RoomGiftListener {
    final AudioPullActivity activity;

    AudioGiftListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelHidden() {
        super.onPanelHidden();
        activity.onGiftPanelHide();
    }

    @Override
    public void onSendGift(String toUserID, String toUserName, String giftID, int recount, int consume, String backpackid, String position) {
        super.onSendGift(toUserID, toUserName, giftID, recount, consume, backpackid, position);
        // An empty recipient falls back to the user and nickname in roomInfo, so a gift with no
        // target still has an addressee.
        if (StringUtil.isEmptyOrNull(toUserID)) {
            toUserID = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(toUserName)) {
            toUserName = activity.roomInfo.nickname;
        }

        // The incoming position is always replaced: it is looked up from the seat view when the
        // room has user seats, and set to null otherwise.
        if (activity.hasUserSeats()) {
            position = activity.audioUserView.getPositionOf(toUserID);
        } else {
            position = null;
        }
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = giftID;
        info.count = recount;
        info.attach = consume;
        info.toId = toUserID;
        info.toName = toUserName;
        info.fromId = activity.user.userid;
        info.fromname = activity.user.nickname;
        info.giftWord = "";
        info.showid = activity.roomInfo.showid;
        info.roomnumber = activity.roomNumber;
        info.roadpath = null;
        info.position = position;
        // Both channels can be active at once, and each receives the same info object.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift(info);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendGift(info);

        }
    }
}
