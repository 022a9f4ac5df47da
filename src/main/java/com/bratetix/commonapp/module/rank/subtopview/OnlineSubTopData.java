/*
 * List payload that loadOnline creates and dispatchItems fills and posts on every successful
 * parse.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineSubTopData implements Serializable {
    public ArrayList<RankTopItem> items;
}
