/*
 * Serializable description of one bottom tab entry. Its type string is meant to match one of the
 * TYPE_ constants, and defaulton is a string flag read through isDefaultOn.
 */
package com.bratetix.commonapp.pojo.user.bottomtag;

import java.io.Serializable;

public class UserBottomItem implements Serializable {

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_PROFILE = "profile";
    public static final String TYPE_PICDYNAMIC = "picdynamic";
    public static final String TYPE_VIDEODYNAMIC = "videodynamic";
    public static final String TYPE_LITTLEVIDEODYNAMIC = "littlevideodynamic";
    public static final String TYPE_FAV = "fav";
    public static final String TYPE_USER_SKILL = "userskill";
    public static final String TYPE_SHOUHU_MITU = "shouhu_mitu";
    public static final String TYPE_YUXUTONG_PRODUCT = "yuxutong_product";
    public static final String TYPE_YUXUTONG_PEIXUN = "yuxutong_peixun";
    public static final String TYPE_YUXUTONG_CHUANBO = "yuxutong_chuanbo";

    public String name;
    public int nameId;
    public int nameFormatId;
    public String type;
    public String url;
    public int resIdNo;
    public int resIdOn;
    public String defaulton;
    public int listSize;
    public boolean selected;

    /**
     * True only when defaulton is exactly "1". Null, empty or any other text, such as "true",
     * gives false, so missing data never turns a tab on by default.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }

}
