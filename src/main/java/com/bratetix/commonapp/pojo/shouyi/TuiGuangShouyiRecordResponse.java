/*
 * Response that wraps the TuiGuangShouyiRecordItem list in data.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TuiGuangShouyiRecordResponse extends ResponseResult {
    public ArrayList<TuiGuangShouyiRecordItem> data;
}
