/*
 * Serializable event whose type takes one of the four constants, 0 to 3, alongside a user id,
 * name, room number and url.
 */
package com.bratetix.smack.event;

import java.io.Serializable;

public class XmppEvent implements Serializable {
    public String userid;
    public static final int WATCHLIVE = 0;
    public static final int NOTICELIST = 1;
    public static final int CHAT = 2;
    public static final int WEB = 3;
    public String username, roomnumber, url;
    public int type;
}
