/*
 * Wraps the message text of a VerboseInfo in a SpannableString colored with room_message_6. It
 * adds the result to the owner as a VERBOSE item and runs at background thread priority. Apart
 * from the type and color, it builds items the same way as the alert and tip tasks.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.VerboseInfo;

class VerboseMsgTask implements Runnable {
    final RoomMsgRL owner;
    final VerboseInfo verboseInfo;

    VerboseMsgTask(RoomMsgRL owner, VerboseInfo verboseInfo) {
        this.owner = owner;
        this.verboseInfo = verboseInfo;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The span covers index 0 to the text length, so every character takes the color.
        SpannableString spannableString = new SpannableString(verboseInfo.getMsg());
        spannableString.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(R.color.room_message_6)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.type = RoomMsgItem.VERBOSE;
        msgItem.content = spannableString;
        msgItem.costumImgh = 0;
        owner.addMsg(msgItem);
    }
}
