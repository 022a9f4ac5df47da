/*
 * Serializable holder for a message event: sender id, name and yue, the message text, a recipient
 * yue, a CostumFlyMsgExtra payload, a room number, two point strings and a state. Most members are
 * plain accessors. The point members normalise their values: setTopoint turns "0" into an empty
 * string, and getRoomuserspoint falls back to topoint whenever roomuserspoint cannot be used.
 * isHideUser is derived from state.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

import lib.util.StringUtil;

public class SFMInfo implements Serializable {

    private String fromid;
    private String fromname;
    private String fromyue;
    private String msg;
    private String toyue;
    private CostumFlyMsgExtra extra;
    private String roomnumber;  //在那个房间
    private String roomuserspoint;// 房间里面有多少余额
    private String topoint;// 房间里面有多少余额
    private String state;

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
     * Returns topoint when roomuserspoint is null, empty or the literal "exception". For example,
     * roomuserspoint "exception" with topoint "" gives "" rather than "exception".
     */
    public String getRoomuserspoint() {
        if (StringUtil.isEmptyOrNull(roomuserspoint)) {
            return topoint;
        }
        if (roomuserspoint.equals("exception")) {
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

    /**
     * True only when state is exactly "hide". A null state gives false because equals is called on
     * the literal.
     */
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

    /**
     * Applies the same "0"-to-empty rule as setTopoint to the already stored topoint, then keeps
     * the new room value unchanged.
     */
    public void setRoomUsersPoint(String roomuserspoint) {
        if ("0".equals(topoint)) {
            topoint = "";
        }
        this.roomuserspoint = roomuserspoint;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTopoint(String topoint) {
        if ("0".equals(topoint)) {
            this.topoint = "";
        } else {
            this.topoint = topoint;
        }
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }
}
