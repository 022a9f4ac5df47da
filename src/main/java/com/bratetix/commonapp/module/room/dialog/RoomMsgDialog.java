/*
 * Bottom dialog that shows a room's message history in a RoomMsgRL. Both setters store their value
 * and push it into the view only once the view exists. afterOnCreate calls them again with the
 * stored values, so anything set before then still reaches the view.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

public class RoomMsgDialog extends BaseDialog {

    private ImageView closeButton;
    /**
     * Kept by reference: a caller can add items to this same list and call setMsgList again to
     * redraw it and scroll to the bottom.
     */
    private ArrayList<RoomMsgItem> msgList;
    private RoomMsgRL msgView;
    private String roomUserId;

    public RoomMsgDialog(@NonNull Context context) {
        super(context);
    }

    public void setMsgList(ArrayList<RoomMsgItem> msgList) {
        // the first list handed in is kept
        if (this.msgList == null) {
            this.msgList = msgList;
        }
        if (msgView != null) {
            // Pushes the stored list, not the argument. Once a list is kept, a different list
            // passed later is ignored, but the call still redraws the stored one.
            msgView.setShowMsg(this.msgList);
            msgView.refreshMsgList();
            msgView.scrollToBottom();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Re-applies the stored values now that msgView can be found; both calls pass the fields
        // back to their own setters.
        setRoomUserId(roomUserId);
        setMsgList(msgList);
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
        if (msgView != null) {
            // Before msgView exists, the id is only stored; afterOnCreate delivers it.
            msgView.setRoomUerId(roomUserId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            cancel();
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.iv_close);
        msgView = findViewById(R.id.msgRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 1, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_msg_record);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeButton.setOnClickListener(this);

    }

    public RoomMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomMsgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
