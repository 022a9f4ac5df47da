/*
 * Serializable tab entry for friend lists, with a type string from the TYPE_ constants and a
 * string flag defaulton.
 */
package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

public class FriendTopItem implements Serializable {

    public static final String TYPE_SHOUHU = "shouhu";
    public static final String TYPE_TUIJIAN = "tuijian";
    public static final String TYPE_FAN = "fan";
    public static final String TYPE_FAV = "fav";

    public String name;
    public String type;
    public String url;
    public String defaulton;
    public boolean selected;

    /**
     * True only for the exact string "1"; null or any other text gives false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
