/*
 * Getters only, for title and money. money is a string and is not parsed here.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor refused a game (wan) request; the money is returned.
 */
public class WanRefuseInfo implements Serializable {
    private String title;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
