/*
 * price is private behind its accessors, while mode is a public field. Both are strings and are
 * not parsed here.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The anchor started pay mode; price per period and the pay mode.
 */
public class BeginPayInfo implements Serializable {
    private String price;
    public String mode;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
