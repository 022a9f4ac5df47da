/*
 * Tap payload of item and position, created by setTopMode("room_co") and reused for every later
 * tap.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;

public class RoomCoSubItemSelectData implements Serializable {
    public RankTopItem item;
    public int position;
}
