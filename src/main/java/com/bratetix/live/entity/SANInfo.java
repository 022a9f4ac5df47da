/*
 * Serializable message record with sender id, name and fromyue value, room number, message text,
 * hidden state, point values and an optional CostumFlyMsgExtra style block. Private fields sit
 * behind plain accessors except getRoomuserspoint, which falls back to topoint, and isHideUser,
 * which tests state for "hide".
 */
package com.bratetix.live.entity;

import java.io.Serializable;

import lib.util.StringUtil;

public class SANInfo implements Serializable {

    private CostumFlyMsgExtra extra;
    private String roomnumber;//字符串 房间靓号
    private String fromid;//字符串 发送人的userid
    private String fromname;//字符串 发送人的昵称
    private String fromyue;

    /**
     * The only writer of roomuserspoint; it accepts any string, including the "exception" marker
     * that the getter skips.
     */
    public void setRoomUsersPoint(String roomuserspoint) {
        this.roomuserspoint = roomuserspoint;
    }

    private String roomuserspoint;//主播当前的积分值



    private String msg;//字符串 消息内容
    private String state;//字符串 是否隐身
    private String topoint;//该用户的总鼓励积分
    private String toyue;

    public SANInfo() {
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

    public String getMsg() {
        return msg;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    /**
     * Returns topoint when roomuserspoint is null, empty or exactly "exception"; e.g. "exception"
     * with topoint "120" yields "120", while "350" yields "350". If topoint is also unset, the
     * result is null.
     */
    public String getRoomuserspoint(){
        if(StringUtil.isEmptyOrNull(roomuserspoint)){
            return topoint;
        }
        if(roomuserspoint.equals("exception")){
            return topoint;
        }

        return roomuserspoint;
    }

    public String getState() {
        return state;
    }

    public String getTopoint() {
        return topoint;
    }

    public String getToyue() {
        return toyue;
    }

    public boolean isHideUser() {
        if ("hide".equals(state)) {
            return true;
        }
        return false;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }
}
