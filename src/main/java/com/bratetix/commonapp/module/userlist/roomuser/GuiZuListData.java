/*
 * Pairs a room number with its noble list, which is null after a failed or unreadable request.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The nobles (guizu) in roomnumber's room.
 */
public class GuiZuListData implements Serializable {
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
