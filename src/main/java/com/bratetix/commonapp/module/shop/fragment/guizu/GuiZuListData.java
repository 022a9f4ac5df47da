/*
 * Event payload for the tier list reply: type tells subscribers which screen asked, and guizuInfo
 * is null when the request failed.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;

import java.io.Serializable;

public class GuiZuListData implements Serializable {
    public static final int TYPE_GUIZU = 0;
    public static final int TYPE_MYGUIZU = 1;

    public GuiZuBuyListResponse guizuInfo;

    public int type = TYPE_GUIZU;

}
