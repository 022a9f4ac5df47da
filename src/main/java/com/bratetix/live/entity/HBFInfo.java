/*
 * Serializable message record carrying sender id, name and fromyue value, room number, uuid, text,
 * timestamps, a service flag and an optional CostumFlyMsgExtra style block. All fields are private
 * behind plain accessors, and none applies defaults or parsing, so unset fields stay null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class HBFInfo implements Serializable {
    /**
     * May be null when no style block was set; getExtra hands back this same instance.
     */
    private CostumFlyMsgExtra extra;
    private String fromid;
    private String fromname;
    private String fromyue;
    private String roomnumber;
    private String uuid;
    private String word;
    private String avatartime;
    /**
     * Accessed as isService() and setService(), so the JavaBeans convention names the property
     * service, not isService.
     */
    private boolean isService;
    private String time;

    public String getAvatartime() {
        return avatartime;
    }

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWord() {
        return word;
    }

    public boolean isService() {
        return isService;
    }

    public void setAvatartime(String avatartime) {
        this.avatartime = avatartime;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setService(boolean service) {
        isService = service;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
