/*
 * Event payload whose livelist SimpleLiveView.onListData shows only when hashCode matches its own.
 */
package com.bratetix.commonapp.module.hot.special.simple;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SimpleLiveStatus implements Serializable {

    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
