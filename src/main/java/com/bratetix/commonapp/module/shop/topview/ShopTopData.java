/*
 * Payload that ShopTopListHelper posts on EventBus: the tab items plus a type, which is TYPE_SHOP
 * (0) unless set to TYPE_MYDAOJU (1).
 */
package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTopData implements Serializable {
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_MYDAOJU = 1;
    public int type = TYPE_SHOP;
    public ArrayList<ShopTopItem> items;
}
