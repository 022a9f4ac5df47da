/*
 * Wraps the rank tab list so it can be posted as one event object.
 */
package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RankTopData implements Serializable {
    public ArrayList<RankTopItem> items;
}
