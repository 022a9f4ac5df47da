/*
 * Serializable notice with a code, a message and an int tag that selects the follow-up action,
 * matched against NORMAL, BUY_VIP and CHARGE.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class KickOutInfo implements Serializable {
    public static final int NORMAL = 0;
    public static final int BUY_VIP = 1;
    public static final int CHARGE = 2;
    private String code;
    private String msg;
    /**
     * Reads as 0, the NORMAL value, when never set, because int fields start at 0.
     */
    private int tag;//控制点击事件，0代表无操作，1点击进入购买VIP界面 

    public KickOutInfo() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTag() {
        return tag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
