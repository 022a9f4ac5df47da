/*
 * Serializable room status record that pairs a room number with a status value; the constants
 * define 0 as STATUS_OPEN and 1 as STATUS_CLOSE.
 */
package com.bratetix.commonapp.module.room.roomconnection.event;

import java.io.Serializable;

public class SocketStatusData implements Serializable {
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSE = 1;
    public String roomnumber;//直播间号
    public int status;//直播间状态
}
