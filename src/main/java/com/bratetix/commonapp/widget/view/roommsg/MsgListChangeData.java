/*
 * Carries one message item, how the list adapter should be told about it (insert by default, item
 * change, or none) and a target index.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import java.io.Serializable;

public class MsgListChangeData implements Serializable {
    public static final int NOTIFY_INSERT = 0;
    public static final int NOTIFY_ITEM = 1;
    public static final int NOTIFY_NONE = 2;

    public RoomMsgItem roomMsgItem;

    public int notifyStatus = NOTIFY_INSERT;

    public int notifyIndex;

}
