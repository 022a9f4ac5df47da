/*
 * Serializable alert payload carrying a message, a second message, a user id and an int auth code
 * compared against the AUTH_ constants.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class AlertInfo implements Serializable {
    /**
     * auth is a plain int that defaults to 0, which none of these constants uses.
     */
    public static final int AUTH_NULL = -1;
    public static final int AUTH_SHOUHU = 1;
    public static final int AUTH_CHARGE = 2;
    private String msg;
    public String userid;
    public String msg2;
    public int auth;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
