/*
 * Adds a list of these tab entries to the shared response result.
 */
package com.bratetix.commonapp.pojo.dynamic.top.extra;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicExTopListResponse extends ResponseResult {
    public ArrayList<DynamicExTopItem> data;
}
