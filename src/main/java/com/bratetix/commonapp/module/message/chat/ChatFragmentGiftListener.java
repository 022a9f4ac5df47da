/*
 * Forwards a gift chosen in the gift panel to whichever host activity the fragment sits in, either
 * ChatActivity or RoomChatActivity. An empty recvgiftid first falls back to the fragment's
 * remoteUserId.
 */
package com.bratetix.commonapp.module.message.chat;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class ChatFragmentGiftListener extends RoomGiftRL.RoomGiftListener {
    final ChatFragment fragment;

    ChatFragmentGiftListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendGift(String recvgiftid, String recvgiftname, String recvgifturl, int count, int coin, String recvgiftintegralnum, String freenum) {
        super.onSendGift(recvgiftid, recvgiftname, recvgifturl, count, coin, recvgiftintegralnum, freenum);
        if (StringUtil.isEmptyOrNull(recvgiftid)) {
            recvgiftid = fragment.remoteUserId;
        }
        // getActivity returns null while the fragment is detached, and instanceof is false for
        // null, so the gift is then dropped, as it is for any other host type.
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).sendGift(recvgiftid, recvgifturl, String.valueOf(count), recvgiftintegralnum, freenum);
        } else if (activity instanceof RoomChatActivity) {
            ((RoomChatActivity) activity).sendGift(recvgiftid, recvgifturl, String.valueOf(count), recvgiftintegralnum, freenum);
        }
    }
}
