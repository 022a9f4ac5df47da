/*
 * Event carrying the tapped tab entry and its position, posted by DaojuTopView on each tap.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public ShopTopItem item;
    public int position;
}
