/*
 * Event payload pairing a loaded live list with the hash code of the view that requested it.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GuiZuRecListData implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
