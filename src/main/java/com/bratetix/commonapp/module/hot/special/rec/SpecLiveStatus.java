/*
 * Bus event pairing a loaded live list with the hashCode of the view that requested it.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecLiveStatus implements Serializable {

    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
