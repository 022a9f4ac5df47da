/*
 * Serializable running values for two sides, as strings, with each side's RoomTopUser list.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PKValueInfo implements Serializable {
    public String from;
    public String to;
    public ArrayList<RoomTopUser> usersfrom;
    public ArrayList<RoomTopUser> usersto;
}
