/*
 * list is a public field and stays null until it is assigned.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The room's top contributors.
 */
public class GetTopAllInfo implements Serializable {
    public ArrayList<RoomTopUser> list;
}
