/*
 * Adds a page of feed posts and their total count, kept as a string, to the response result.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicListResponse extends ResponseResult {

    public ArrayList<DynamicItem> data;
    public String total_num;
}
