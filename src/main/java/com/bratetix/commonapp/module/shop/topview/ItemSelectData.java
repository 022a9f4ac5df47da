/*
 * Event posted by ShopTopView when a tab is tapped, holding the tapped position and item.
 */
package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public ShopTopItem item;
}
