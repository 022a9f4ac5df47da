/*
 * A level entry parsed from the stored level JSON maps.
 */
package com.bratetix.commonapp.cache.level;

import java.io.Serializable;

public class UserLevel implements Serializable {

    public String id;
    public String level;
    public String name;
    public String img;
    public String type;

    public String min;
    public String max;

    public String realimg;

    /**
     * Sets realimg to img as is, whatever arguments are passed.
     */
    public void getRealInfo(String endstr, String nums) {
        realimg = img;
    }
}
