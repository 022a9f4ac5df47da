/*
 * Serializable start record for two sides with nicknames, time and double_time strings, level
 * images, user ids, video strings and an isPC flag; it matches PKEndInfo without the values,
 * winner and user lists.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKStartInfo implements Serializable {
    public String from;
    public String to;
    public String from_nickname;
    public String to_nickname;
    public String time;
    public String double_time;//双倍时间

    public String from_level_image;
    public String to_level_image;
    public String from_userid;
    public String to_userid;
    public String from_video;
    public String to_video;

    public boolean isPC;

    public PKStartInfo() {
    }

}
