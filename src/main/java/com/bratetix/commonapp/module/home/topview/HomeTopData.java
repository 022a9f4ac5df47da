/*
 * Serializable holder for the home top item list that HomeTopListHelper posts on the event bus.
 */
package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTopData implements Serializable {
    public ArrayList<HomeTopItem> items;
}
