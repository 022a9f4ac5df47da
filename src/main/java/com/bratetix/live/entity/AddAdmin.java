/*
 * Serializable holder of a user's id and nickname. Both start null and change only through the
 * setters, so readers should allow for null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user made admin of the room.
 */
public class AddAdmin implements Serializable {
    private String userid;
    private String nickname;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
