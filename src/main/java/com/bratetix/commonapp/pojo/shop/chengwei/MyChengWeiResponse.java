/*
 * Response result whose data field carries the list of MyChengWeiItem entries.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyChengWeiResponse extends ResponseResult {
    public ArrayList<MyChengWeiItem> data;
}
