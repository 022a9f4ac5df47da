/*
 * Bridges the gift panel to DynamicFragment. onSendGift passes a receiver id, the dynamic id and
 * the gift count as text to notifyGiftSent, onGiftReceived passes its arguments unchanged to
 * sendGift, and onDrawGift hands a doodle gift to drawGift. Every override except onDrawGift runs
 * the base method first; onDrawGift skips it and returns true.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * Relays gift panel events to the fragment: sends go to sendGift, receiver confirmations to
 * notifyGiftSent, a doodle gift to drawGift.
 */
class GiftPanelListener extends RoomGiftRL.RoomGiftListener {

    final DynamicFragment owner;

    GiftPanelListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onPanelHidden() {
        super.onPanelHidden();
    }

    @Override
    public void onSendGift(String giftReceiverId, String gift_name, String dynamic_id, int gift_num, int gift_id, String gift_name_cn, String gift_icon) {
        super.onSendGift(giftReceiverId, gift_name, dynamic_id, gift_num, gift_id, gift_name_cn, gift_icon);
        // Without anchor info nothing is forwarded, since the anchor is the fallback receiver.
        if(owner.anchorInfo==null){
            return;
        }
        String finalReceiverId = giftReceiverId;
        // A null or empty receiver id falls back to anchorInfo's user id, so a send with no chosen
        // receiver still names one.
        if (StringUtil.isEmptyOrNull(finalReceiverId)) {
            finalReceiverId = owner.anchorInfo.getUser_id();
        }
        owner.notifyGiftSent(finalReceiverId,dynamic_id,String.valueOf(gift_num));
    }

    @Override
    public boolean onDrawGift(Gift gift, String touserid, String tonickname, ArrayList<GiftReceUser> receUsers) {
        owner.drawGift(gift, touserid, tonickname, receUsers);
        return true;
    }

    @Override
    public void onGiftReceived(Gift gift, String defaultCheckuser_id, String roomid, ArrayList<GiftReceUser> giftRecelist) {
        super.onGiftReceived(gift, defaultCheckuser_id, roomid, giftRecelist);
        owner.sendGift(gift, defaultCheckuser_id, roomid, giftRecelist);
    }
}
