/*
 * Handles gift panel callbacks for the receiving activity. Panel hiding and gift results are
 * passed straight to the activity. A send request has defaults filled in and is then sent through
 * the room service. Sending uses the RoomService singleton when it is running and falls back to
 * the activity's roomService otherwise, so each send goes out at most once.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class GiftListener extends RoomGiftRL.RoomGiftListener {
    final OtoReceiveActivity activity;

    GiftListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelHidden() {
        super.onPanelHidden();
        activity.onGiftPanelHidden();
    }

    @Override
    public void onSendGift(String recieverId, String recieverName, String gift_id, int number, int consumetype, String position, String item_id) {
        super.onSendGift(recieverId, recieverName, gift_id, number, consumetype, position, item_id);
        // A null or empty receiver id or name falls back to the userid and nickname in the
        // activity's roomInfo. This way a gift sent without choosing a recipient goes to the
        // room's user.
        if (StringUtil.isEmptyOrNull(recieverId)) {
            recieverId = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(recieverName)) {
            recieverName = activity.roomInfo.nickname;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift(gift_id, number, consumetype, recieverId, recieverName, activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        } else if (activity.roomService != null) {
            activity.roomService.sendGift(gift_id, number, consumetype, recieverId, recieverName, activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onGiftResult(Gift gift, String prizefreq, String sendername, ArrayList<GiftReceUser> list) {
        super.onGiftResult(gift, prizefreq, sendername, list);
        activity.showGiftResult(gift, prizefreq, sendername, list);
    }
}
