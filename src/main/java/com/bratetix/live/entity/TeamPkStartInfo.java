/*
 * Serializable PK start state with the same side fields as TeamPKEndInfo but no winner fields. It
 * holds a PK id, side nicknames, rooms, skill, wuqi and value figures, an MVP id, a time and
 * per-user status entries. pk_type defaults to PK_TYPE_NORMAL, and the side helpers compare a room
 * number only against left_roomnumber.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPkStartInfo implements Serializable{
    public static final int PK_TYPE_NORMAL = 0;//普通pk
    public static final int PK_TYPE_LUANDOU = 1;//乱斗pk

    public String id;
    public String left_nickname;
    public String right_nickname;
    public int pk_type=PK_TYPE_NORMAL; //0普通pk   1是乱斗pk
    public int skillleft;
    public int skillright;
    public int wuqileft;
    public int wuqiright;
    public String valueleft;
    public String valueright;
    public String mvpuserid;
    public String left_roomnumber;
    public String right_roomnumber;
    public long time;
    public ArrayList<StatusInfo> userinfo;

    public static class StatusInfo implements Serializable {
        public String userid;
        public boolean is_save;  //保护状态
        public boolean is_alive;
        public int mic_no;
    }

    /**
     * Unknown rooms fall through to left_roomnumber. roomNumber must be non-null because equals is
     * called on it.
     */
    public String anotherRoomnumber(String roomNumber){
        if (roomNumber.equals(left_roomnumber)){
            return right_roomnumber;
        }
        return left_roomnumber;
    }

    public boolean isLeft(String roomNumber){
        if (roomNumber.equals(left_roomnumber)){
            return true;
        }
        return false;
    }
}
