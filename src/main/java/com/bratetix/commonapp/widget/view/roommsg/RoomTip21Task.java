/*
 * Adds a SYS message holding the ROOM_tip_21 string resource to the owner through addMsg. The
 * whole string is colored with room_message_6. It runs at background thread priority and differs
 * from RoomTip22Task only in the string it uses.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;

class RoomTip21Task implements Runnable {
    final RoomMsgRL owner;

    RoomTip21Task(RoomMsgRL owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString spannableString = new SpannableString(owner.getResources().getString(R.string.ROOM_tip_21));
        // The span covers the whole string from 0 to its length, with nothing else mixed in.
        spannableString.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(R.color.room_message_6)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.type = RoomMsgItem.SYS;
        msgItem.content = spannableString;
        msgItem.costumImgh = 0;
        owner.addMsg(msgItem);
    }
}
