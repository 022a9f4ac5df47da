/*
 * Wraps a fetched RoomInfo so it can be posted as an event.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.io.Serializable;

public class RoomInfoData implements Serializable {
    public RoomInfo roomInfo;
}
