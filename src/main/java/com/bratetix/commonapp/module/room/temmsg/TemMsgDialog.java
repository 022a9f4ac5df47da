/*
 * A thin RoomMsgDialog subclass. The caller builds it with a Context, hands it the kept room lines
 * through setMsgs, and then shows it. setMsgs passes the list straight on to the base class's
 * setMsgList, so the base dialog does the drawing.
 */
package com.bratetix.commonapp.module.room.temmsg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.module.room.dialog.RoomMsgDialog;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;

import java.util.ArrayList;

/**
 * The lines the room screen has kept so far (its temporary messages), shown in the message
 * history sheet.
 */
public class TemMsgDialog extends RoomMsgDialog {

    public TemMsgDialog(@NonNull Context context) {
        super(context);
    }

    public void setMsgs(ArrayList<RoomMsgItem> msgs) {
        setMsgList(msgs);
    }
}
