/*
 * Holds a live item list together with an int value, both as public fields in one Serializable
 * object.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class HotLiveStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
    /**
     * A plain public int field; it does not override Object.hashCode().
     */
    public int hashCode;
}
