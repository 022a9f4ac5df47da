/*
 * Serializable gift record with id, image and price kept as strings behind plain getters and
 * setters; giftprice is never parsed here, so callers convert it themselves.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class GameWinInfo implements Serializable {
    private String giftid;
    private String giftimg;
    private String giftprice;

    public GameWinInfo() {
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getGiftprice() {
        return giftprice;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public void setGiftprice(String giftprice) {
        this.giftprice = giftprice;
    }
}
