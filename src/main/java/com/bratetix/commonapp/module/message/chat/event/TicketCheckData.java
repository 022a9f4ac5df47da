/*
 * Serializable result of a ticket check for a chat and room.
 */
package com.bratetix.commonapp.module.message.chat.event;

import java.io.Serializable;

public class TicketCheckData implements Serializable {
    public long chat_id;
    public String roomnumber;
    public boolean success;
}
