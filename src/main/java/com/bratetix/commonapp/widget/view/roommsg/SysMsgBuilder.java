/*
 * Colors a SYSInfo's whole message with room_message_6 and adds it as a type-1 RoomMsgItem
 * carrying no user, badge or click data.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SYSInfo;

class SysMsgBuilder implements Runnable {
    final RoomMsgRL room;
    final SYSInfo info;

    SysMsgBuilder(RoomMsgRL room, SYSInfo info) {
        this.room = room;
        this.info = info;
    }

    @Override
    public void run() {
        // Affects only the thread executing run.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString spannableString = new SpannableString(info.getMsg());
        // SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at the end take the same color.
        spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_6)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem item = new RoomMsgItem();
        item.type = 1;
        item.content = spannableString;
        item.costumImgh = 0;
        room.addMsg(item);
    }
}
