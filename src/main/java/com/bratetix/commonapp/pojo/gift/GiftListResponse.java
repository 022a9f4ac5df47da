/*
 * Carries a gift list reply, with the Gift entries in data.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GiftListResponse extends ResponseResult {
    public ArrayList<Gift> data;
}
