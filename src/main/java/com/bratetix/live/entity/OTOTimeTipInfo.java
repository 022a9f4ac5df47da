/*
 * Serializable pair of second counts stored as strings and parsed on read to decide whether a tip
 * is due.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class OTOTimeTipInfo implements Serializable {

    public String timeS;
    public String tipTimeS;

    public long getTimeS() {
        long t = 0;
        try {
            t = Long.valueOf(timeS);
        } catch (Exception e) {
        }
        return t;
    }

    public long getTipTimeS() {
        long t = 0;
        try {
            t = Long.valueOf(tipTimeS);
        } catch (Exception e) {
        }
        return t;
    }


    /**
     * True when timeS is at or below tipTimeS, e.g. 30 <= 60; unparsable strings read as 0, so two
     * bad values give true.
     */
    public boolean needTip() {
        return getTimeS() <= getTipTimeS();
    }
}
