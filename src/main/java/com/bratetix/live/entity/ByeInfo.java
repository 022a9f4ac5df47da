/*
 * Serializable user record with image fields, level, nickname, id and user number behind plain
 * accessors; only getNickname adds logic, falling back to the user number.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

import lib.util.StringUtil;

public class ByeInfo implements Serializable {
    private String img;
    private String imgh;
    private int level;
    private String nickname;
    private String userid;
    private String usernumber;

    public ByeInfo() {
    }

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns usernumber when nickname is null or empty, so a user with no nickname and number
     * "10086" reads as "10086"; the result is still null when both are unset.
     */
    public String getNickname() {
        if (StringUtil.isEmptyOrNull(nickname)) {
            return usernumber;
        }
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }
}
