/*
 * Serializable carrier passed into the edit screen by intent and posted back through EventBus with
 * the edited text.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import java.io.Serializable;

public class RoomTxtEditData implements Serializable {
    public static final int EDIT_ROOM_TITLE = 0;//直播间标题
    public static final int EDIT_ROOM_PROFILE = 1;//直播间简介
    public int edit_type;//需要修改的类型:
    public String edit_content;
}
