/*
 * Carries one list of live items as a Serializable object with no behaviour of its own.
 */
package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class NearLiveStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
