/*
 * Tap event posted by the home top views, carrying the tab's position and its item.
 */
package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public HomeTopItem item;

}
