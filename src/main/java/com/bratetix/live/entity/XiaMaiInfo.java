/*
 * Serializable holder pairing a usernumber with a seat index, read and written only through plain
 * getters and setters that apply no checks; an unset index reads 0.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user leaves a mic seat.
 */
public class XiaMaiInfo implements Serializable {
    private String usernumber;
    private int index;

    public String getUsernumber() {
        return usernumber;
    }

    public int getIndex() {
        return index;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
