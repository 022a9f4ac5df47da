/*
 * Extends ResponseResult with a list of LaBaItemData entries in data.
 */
package com.bratetix.commonapp.pojo.laba;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LaBaListResponse extends ResponseResult {
    public ArrayList<LaBaItemData> data;
}
