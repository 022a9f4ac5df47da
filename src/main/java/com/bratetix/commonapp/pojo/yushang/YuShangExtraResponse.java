/*
 * Response envelope that carries two lists as top-level fields instead of inside a data field.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YuShangExtraResponse extends ResponseResult {
    public ArrayList<ShopItem> hot_shop;//热门店铺
    public ArrayList<ProductItem> hot_product;//热门商品
}
