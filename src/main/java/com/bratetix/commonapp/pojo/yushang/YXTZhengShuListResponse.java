/*
 * Response envelope whose data field holds the list of YXTZhengShuItem entries.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YXTZhengShuListResponse extends ResponseResult {
    public ArrayList<YXTZhengShuItem> data;
}
