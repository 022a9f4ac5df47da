/*
 * Carries a gift category reply, with the GiftCateItem entries in data.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GiftCateResponse extends ResponseResult {
    public ArrayList<GiftCateItem> data;
}
