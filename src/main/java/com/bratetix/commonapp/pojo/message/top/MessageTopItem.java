/*
 * Serializable entry of a message-top list: name, type, url, a selected flag, and a defaulton
 * string that isDefaultOn reads as a switch.
 */
package com.bratetix.commonapp.pojo.message.top;

import java.io.Serializable;

public class MessageTopItem implements Serializable {
    public static final String TYPE_FRIEND = "friend";
    public static final String TYPE_MSG_MIX = "msgmix";
    public static final String TYPE_FOCUS = "focus";
    public static final String TYPE_BEFRIEND = "befriend";
    public static final String TYPE_CONVERSATION = "conversation";
    public String name;
    public int nameId;
    public String type;
    public String url;
    public String defaulton;
    public boolean selected;


    public boolean isDefaultOn() {
        // Only the exact string "1" is on. Null, empty or any other text is off.
        if ("1".equals(defaulton)) {
            return true;
        }
        return false;
    }
}
