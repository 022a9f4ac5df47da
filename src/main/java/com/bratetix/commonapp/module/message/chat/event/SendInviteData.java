/*
 * Serializable invite payload of four string fields, including room number and ticket id.
 */
package com.bratetix.commonapp.module.message.chat.event;

import java.io.Serializable;

public class SendInviteData implements Serializable {
    public String invite_type;
    public String roomnumber;
    public String valied;
    public String ticketid;
}
