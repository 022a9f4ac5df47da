/*
 * Extends ResponseResult with a list of SpecTagItem categories in data.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SpecTagListResponse extends ResponseResult {
    public ArrayList<SpecTagItem> data;
}
