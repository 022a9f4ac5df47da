/*
 * Event payload posted when a top-view tab is clicked; it carries the tab's position and item,
 * plus the screen type that sent it.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {

    public static final int TYPE_GUIZU = 0;
    public static final int TYPE_MYGUIZU = 1;

    public int position;
    public GuiZuBuyItem item;
    public int type = TYPE_GUIZU;
}
