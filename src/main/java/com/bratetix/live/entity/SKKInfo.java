/*
 * Serializable user record holding a level, an anchor level, two image strings, a user id, a name,
 * a room number and a state string, all exposed through getters and setters. Its only derived
 * value is isHideUser, which reports true when state equals "hide". No other field is checked or
 * normalised, so setters store values unchanged, including nulls.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SKKInfo implements Serializable {

    private String level;
    private String levelanchor;
    private String img;
    private String imgh;
    private String userid;
    private String name;
    private String roomnumber;
    private String state;//现在只有隐身会用到这个字段

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelanchor() {
        return levelanchor;
    }

    public String getName() {
        return name;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The comparison starts from the literal, so a null state returns false instead of throwing.
     * Any other value, such as "Hide", also returns false.
     */
    public boolean isHideUser() {
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelanchor(String levelanchor) {
        this.levelanchor = levelanchor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
