/*
 * Response that wraps the ShopTopItem tabs in data.
 */
package com.bratetix.commonapp.pojo.shop.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShopTopListResponse extends ResponseResult {
    public ArrayList<ShopTopItem> data;
}
