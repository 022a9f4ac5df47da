/*
 * Describes one selectable contacts tab with a name, a type and a selection flag.
 */
package com.bratetix.commonapp.pojo.contacts;

import java.io.Serializable;

public class ContactsTopItem implements Serializable {

    public static final String TYPE_TUIJIAN ="tuijian";
    public static final String TYPE_CONTACTS ="contacts";

    public String name;
    public String type;
    public String defaulton;//是否默认开启 1 开0 关
    public boolean selected;

    /**
     * Null or anything but "1" means off.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
