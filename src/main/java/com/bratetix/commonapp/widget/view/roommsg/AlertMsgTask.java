/*
 * Turns an alert payload into one ALERT message item and hands it to the owning RoomMsgRL through
 * addMsg. It runs as a Runnable at background thread priority, gives the whole text a single
 * foreground color and sets no image height.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.AlertInfo;

class AlertMsgTask implements Runnable {
    final RoomMsgRL owner;
    final AlertInfo alertInfo;

    AlertMsgTask(RoomMsgRL owner, AlertInfo alertInfo) {
        this.owner = owner;
        this.alertInfo = alertInfo;
    }

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task, so building the span competes
        // less with UI work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString spannableString = new SpannableString(alertInfo.getMsg());
        // The span runs from index 0 to the text length with EXCLUSIVE_INCLUSIVE, so every
        // character takes the color, and so would text appended at the end.
        spannableString.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(R.color.room_message_7)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.type = RoomMsgItem.ALERT;
        msgItem.content = spannableString;
        msgItem.costumImgh = 0;
        owner.addMsg(msgItem);
    }
}
