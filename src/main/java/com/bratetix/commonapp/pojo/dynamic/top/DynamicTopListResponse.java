package com.bratetix.commonapp.pojo.dynamic.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Response wrapper carrying the feed tab list in data.
 */
public class DynamicTopListResponse extends ResponseResult {
    public ArrayList<DynamicTopItem> data;
}
