/*
 * Ticket check reply that adds only the room number to the envelope.
 */
package com.bratetix.commonapp.pojo.chat;

import com.bratetix.commonapp.pojo.ResponseResult;

public class TicketCheckResponse extends ResponseResult {
    public String roomnumber;//房间号
}
