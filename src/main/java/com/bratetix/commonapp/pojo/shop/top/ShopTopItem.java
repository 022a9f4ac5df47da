/*
 * Describes one shop top tab by name, type and url, and whether it starts on.
 */
package com.bratetix.commonapp.pojo.shop.top;

import java.io.Serializable;

public class ShopTopItem implements Serializable {
    public static final String TYPE_VIP = "vip";
    public static final String TYPE_GUIZU = "guizu";
    public static final String TYPE_LIANGHAO = "lianghao";
    public static final String TYPE_ZUOJIA = "zuojia";
    /**
     * TYPE_CHENGWEI holds the string "chegnwei", so type must match that exact spelling.
     */
    public static final String TYPE_CHENGWEI = "chegnwei";
    public static final String TYPE_AVATAR = "avatar";
    public static final String TYPE_CHARGE = "charge";
    public static final String TYPE_WEB = "webview";
    public String name;
    public String type;
    public String url;
    public String defaulton;//1/0

    /**
     * Only the exact string "1" counts as on; null or any other value gives false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }

    /**
     * selected is a separate flag that isDefaultOn neither reads nor sets.
     */
    public boolean selected;
}
