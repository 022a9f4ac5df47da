/*
 * Serializable system message holding a text and a flag saying whether to show a tip. TYPE_FAV_ADD
 * is a type string constant that this class does not read.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SYSInfo implements Serializable {

    public static final String TYPE_FAV_ADD = "fav_add";
    private String msg;
    private boolean needTip;

    public String getMsg() {
        return msg;
    }

    public boolean isNeedTip() {
        return needTip;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedTip(boolean needTip) {
        this.needTip = needTip;
    }
}
