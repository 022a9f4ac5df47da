/*
 * Describes one home-screen top tab as received: name, url, a type string and flags. The type
 * value is meant to match one of the TYPE_ constants declared here, and app_tag one of the two
 * TAG_APP_ values. app_tag starts as "normal". isDefaultOn reads defaulton.
 */
package com.bratetix.commonapp.pojo.home.top;

import java.io.Serializable;

public class HomeTopItem implements Serializable {
    public String name;
    public String defaulton;
    public String type;
    public String url;
    /**
     * The initializer refers to a constant declared further down. This is legal because static
     * constants are set before any instance exists.
     */
    public String app_tag = TAG_APP_NOMAL;//(vtime,normal)
    public int nameId;
    public boolean selected;

    /**
     * The two app_tag values. The constant TAG_APP_NOMAL holds the text "normal".
     */
    public static final String TAG_APP_VTIME = "vtime";
    public static final String TAG_APP_NOMAL = "normal";

    /**
     * Type codes for the type field. A constant's name does not always echo its text, e.g.
     * TYPE_NEAR_STAGGER is "live_video", so match a received string by value, not by name.
     */
    public static final String TYPE_HOT_TOP = "hot_top";
    public static final String TYPE_HOT_ONLY = "hot_only";
    public static final String TYPE_NEAR_STAGGER = "live_video";

    public static final String TYPE_HOT = "hot";
    public static final String TYPE_HOT_VOICE = "hot_voice";
    public static final String TYPE_GAMESHOW = "gameshow";
    public static final String TYPE_VIDEO_HOT = "video_hot";
    public static final String TYPE_VIDEO_ATTENTION = "video_attention";
    public static final String TYPE_VIDEO_RANDOM = "video_random";
    public static final String TYPE_PIC_ATTENTION = "pic_attention";
    public static final String TYPE_LOCATION_LIVE = "location_live";

    public static final String TYPE_DYNAMIC_ATTENTION = "dynamic_attention";
    public static final String TYPE_DYNAMIC = "dynamic";
    public static final String TYPE_DYNAMIC_PIC = "dynamic_pic";
    public static final String TYPE_DYNAMIC_VIDEO = "dynamic_video";

    public static final String TYPE_ATTENTION_USER = "attention_user";
    public static final String TYPE_ATTENTION = "attention";
    public static final String TYPE_SKILL_USER = "skill_user";

    public static final String TYPE_NEAR = "near";//附近
    public static final String TYPE_RANK = "rank";
    public static final String TYPE_WEB = "webview";
    public static final String TYPE_LITTLE_VIDEO = "littlevideo";
    public static final String TYPE_GAMEROOM = "gameroom";
    public static final String TYPE_GUIZU_TUIJIAN = "guizu_tuijian";//0+类型-贵族专属推荐显示
    public static final String TYPE_BEFRIEND = "befriend";
    public static final String TYPE_ATTENTION_WITHDYNAMIC = "attention_withdynamic";
    public static final String TYPE_ATTENTION_BEFRIEND = "attention_befriend";
    public static final String TYPE_OTO_LIVE = "oto_live";
    public static final String TYPE_OTOHOT = "oto_hot";
    public static final String TYPE_OTONEW = "oto_new";

    /**
     * Only the exact string "1" turns the tab on by default. Null, empty or any other value leaves
     * it off.
     */
    public boolean isDefaultOn() {
        if ("1".equals(defaulton)) {
            return true;
        }
        return false;
    }
}
