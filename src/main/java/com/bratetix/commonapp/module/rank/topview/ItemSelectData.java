/*
 * Carries the position and item of a tapped rank tab for event posting.
 */
package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public RankTopItem item;

}
