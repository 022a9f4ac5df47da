/*
 * Pairs a room number with its member list, so a receiver can tell which room a posted list
 * belongs to.
 */
package com.bratetix.commonapp.module.userlist.fgusers;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EventBus payload of a room's fan-group members; a null list means the request failed.
 */
public class FGUserListData implements Serializable {
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
