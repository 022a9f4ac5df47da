/*
 * Getters only: nothing in this class assigns userid, nickname, avatar or title, so each reads
 * null unless it is filled from outside.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A viewer asks the anchor to play one of the room's games (wan).
 */
public class WanApplyInfo implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;
    private String title;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }
}
