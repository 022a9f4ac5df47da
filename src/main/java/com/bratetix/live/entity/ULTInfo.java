/*
 * Serializable record of a user's current level, nickname, tip text and user id, all strings set
 * through plain getters and setters. Nothing is parsed or checked, so currentlevel may hold any
 * string, including null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ULTInfo implements Serializable {

    private String currentlevel;
    private String nickname;
    private String tip;
    private String userid;

    public String getCurrentlevel() {
        return currentlevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTip() {
        return tip;
    }

    public String getUserid() {
        return userid;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
