/*
 * Holds one tab entry with the same fields and type constants as DynamicTopItem, but as a separate
 * type in its own package. Its type field is compared against the string constants below.
 */
package com.bratetix.commonapp.pojo.dynamic.top.extra;

import java.io.Serializable;

public class DynamicExTopItem implements Serializable {

    /**
     * Each constant is a fixed string the type field may hold, matched exactly, so any change must
     * keep both sides spelled the same.
     */
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_PIC = "pic";//文字+图片
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_CONVERSATION = "video_conversation";//视频会话
    public static final String TYPE_BEFRIEND = "befriend";//结交
    public static final String TYPE_VIDEO_NEAR = "video_near";//附近
    public static final String TYPE_VIDEO_HOT = "video_hot";
    public static final String TYPE_VIDEO_RANDOM = "video_random";
    public static final String TYPE_ATTENTION_VIDEO = "video_attention";//关注视频
    public static final String TYPE_ATTENTION_NORMAL = "normal_attention";//关注文字 视频
    public static final String TYPE_ATTENTION_PIC = "pic_attention";//关注图片
    public static final String TYPE_NORMAL_CHANGE = "normal_change";//自由切换

    public String name;
    public String type;
    public String url;
    public boolean needlocation = false;//是否需要 android需要
    public String defaulton;//是否默认开启 1 开0 关
    public boolean selected;

    /**
     * defaulton is a string code; only "1" counts as on, so null, "0" or any other text gives
     * false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
