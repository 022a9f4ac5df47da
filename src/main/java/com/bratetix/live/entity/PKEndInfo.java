/*
 * Serializable final result for two sides: their values and winner as strings, per-side
 * RoomTopUser lists, level images, user ids, video strings and an isPC flag. Values are kept raw;
 * nothing here compares fromvalue with tovalue or checks winner against them.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PKEndInfo implements Serializable {


    public String from;
    public String to;
    public String from_nickname;
    public String to_nickname;
    public String fromvalue;
    public String tovalue;
    public String winner;
    public String time;


    public ArrayList<RoomTopUser> usersfrom;
    public ArrayList<RoomTopUser> usersto;

    public String from_level_image;
    public String to_level_image;


    public boolean isPC;
    public String from_userid;
    public String to_userid;
    public String from_video;
    public String to_video;


    public PKEndInfo() {
    }
}
