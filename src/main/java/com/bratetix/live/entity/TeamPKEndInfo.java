/*
 * Serializable end-of-PK result for a two-sided match: per-side values, nicknames, wuqi and skill
 * numbers, room numbers, a winner code, a time, an MVP user id, per-user status entries and
 * winning user ids. pk_type starts as PK_TYPE_NORMAL unless it is set. The two helpers resolve
 * sides by comparing against left_roomnumber only.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPKEndInfo implements Serializable {

    public static final int PK_TYPE_NORMAL = 0;//普通pk
    public static final int PK_TYPE_LUANDOU = 1;//乱斗pk

    public static final int WIN_NONE = -1;
    public static final int WIN_LEFT = 0;
    public static final int WIN_RIGHT = 1;

    public String valueleft;
    public String valueright;
    public String left_nickname;
    public String right_nickname;
    public String mvpuserid;
    public int wuqileft;
    public int wuqiright;
    public int skillleft;
    public int skillright;
    public int winner;
    public long time;
    public String left_roomnumber;
    public String right_roomnumber;
    public int pk_type =PK_TYPE_NORMAL; //0普通pk   1是乱斗pk
    public ArrayList<StatusInfo> userinfo;
    public ArrayList<String> win_userids;

    public static class StatusInfo implements Serializable {
        public String userid;
        public boolean is_save;
        public boolean is_alive;
        public int mic_no;
    }

    /**
     * Any room other than left_roomnumber maps to left_roomnumber. With left "101" and right
     * "202", "101" gives "202", while both "202" and "303" give "101". A null roomNumber throws
     * NullPointerException.
     */
    public String anotherRoomnumber(String roomNumber){
        if (roomNumber.equals(left_roomnumber)){
            return right_roomnumber;
        }
        return left_roomnumber;
    }

    /**
     * Also false for a room on neither side.
     */
    public boolean isLeft(String roomNumber){
        if (roomNumber.equals(left_roomnumber)){
            return true;
        }
        return false;
    }
}
