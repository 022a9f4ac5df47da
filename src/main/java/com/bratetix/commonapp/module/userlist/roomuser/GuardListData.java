/*
 * Carries a room's guard list together with its room number and whether the current user appears
 * in it, all filled by the guard list request.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room's guard list, loaded for roomnumber; isGuard tells whether the user asking is one of them.
 */
public class GuardListData implements Serializable {
    public String roomnumber;
    public ArrayList<RoomUser> list;
    /**
     * Stays false after a failure and whenever the current user's id is not in list.
     */
    public boolean isGuard;

    /**
     * How many guards, as the room shows it ("0" when the list is missing).
     */
    public String listNum() {
        // For example, three guards give "3".
        return String.valueOf(list == null ? 0 : list.size());
    }
}
