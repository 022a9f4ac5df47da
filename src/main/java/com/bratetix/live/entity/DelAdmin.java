/*
 * Same shape as AddAdmin: a Serializable id and nickname, both null until set, each with a getter
 * and a setter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user no longer admin of the room.
 */
public class DelAdmin implements Serializable {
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
