/*
 * Carries the room number with each page so a receiver can match it to the room it shows. The page
 * number itself is not included.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the users in roomnumber's room; list is null when the request failed.
 */
public class RoomOnlineListData implements Serializable {
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
