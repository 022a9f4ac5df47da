/*
 * EventBus event carrying the wan list loaded for a room, together with the room number it was
 * requested for.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.wan.WanItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomWanListStatus implements Serializable {
    public String roomnumber;
    public ArrayList<WanItem> list;
}
