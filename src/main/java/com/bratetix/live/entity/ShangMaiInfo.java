/*
 * Serializable record pairing a user number with an int index and a video URL string. Getters and
 * setters do no validation, and index stays 0 when never set.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ShangMaiInfo implements Serializable {
    private String usernumber;
    private int index;
    private String videourl;

    public int getIndex() {
        return index;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
