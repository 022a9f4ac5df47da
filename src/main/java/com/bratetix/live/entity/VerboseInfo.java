/*
 * One private string with a getter and a setter; msg stays null until it is set.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A plain system line shown in the room message list.
 */
public class VerboseInfo implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
