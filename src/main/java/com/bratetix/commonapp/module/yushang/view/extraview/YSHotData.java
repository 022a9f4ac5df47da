/*
 * A serializable bus event holding the mall's hot lists; Gson-style field names match the reply's
 * keys.
 */
package com.bratetix.commonapp.module.yushang.view.extraview;

import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.pojo.yushang.ShopItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying the mall's hot shops and hot products; both are null when the request failed.
 */
public class YSHotData implements Serializable {
    /**
     * Shops and products are filled from the same reply, so both are set or both are null.
     */
    public ArrayList<ShopItem> hot_shop;
    public ArrayList<ProductItem> hot_product;
}
