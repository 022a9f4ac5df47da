/*
 * One tuiguang shouyi record whose kind is read from giftid.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class TuiGuangShouyiRecordItem implements Serializable {
    public String giftid;
    public String userid;
    public String usernumber;
    public String nickname;
    public String shouyi;
    public String money;
    public String date;

    /**
     * Both checks are exact string matches: giftid "722" is isChongZhi, "721" is isTiXian, and any
     * other value, null included, makes both false.
     */
    public boolean isChongZhi() {
        return "722".equals(giftid);
    }

    public boolean isTiXian() {
        return "721".equals(giftid);
    }
}
