/*
 * A Serializable holder for one loaded page of dynamic notices: the mode it belongs to, whether
 * the load succeeded, and its items.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.pojo.message.NoticeItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of dynamic notices; listMode is 0 for all, 1 for fav, 2 for post.
 */
public class DynamicTipListData implements Serializable {
    public int listMode;
    public boolean success;
    public ArrayList<NoticeItem> list;
}
