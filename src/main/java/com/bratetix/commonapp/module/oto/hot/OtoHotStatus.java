/*
 * Plain event holder whose public fields are filled by the sender and read directly by the view
 * whose hashCode matches.
 */
package com.bratetix.commonapp.module.oto.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result event for the hot one-to-one list; hashCode names the view that asked, so only that view
 * applies it. A null livelist means the request failed.
 */
public class OtoHotStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
