/*
 * Response result whose data field carries the ChengWeiGroup list, and each group holds its own
 * items.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * 成为列表分类
 */
public class ChengWeiListResponse extends ResponseResult {
    public ArrayList<ChengWeiGroup> data;
}
