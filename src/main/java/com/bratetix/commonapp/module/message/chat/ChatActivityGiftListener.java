/*
 * Sends a gift chosen in the gift panel through the chat activity, filling in a missing recvgiftid
 * first.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class ChatActivityGiftListener extends RoomGiftRL.RoomGiftListener {
    final ChatActivity activity;

    ChatActivityGiftListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String recvgiftid, String recvgiftname, String recvgifturl, int count, int coin, String recvgiftintegralnum, String freenum) {
        super.onSendGift(recvgiftid, recvgiftname, recvgifturl, count, coin, recvgiftintegralnum, freenum);
        // An empty or null recvgiftid falls back to the activity's remoteUserId, so sendGift
        // always receives a non-empty id.
        if (StringUtil.isEmptyOrNull(recvgiftid)) {
            recvgiftid = activity.remoteUserId;
        }
        // count is passed on as a string, and recvgiftname and coin are not forwarded.
        activity.sendGift(recvgiftid, recvgifturl, String.valueOf(count), recvgiftintegralnum, freenum);
    }
}
