/*
 * Extends ResponseResult with a list of LiveItem entries in data.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LiveListResponse extends ResponseResult {

    public ArrayList<LiveItem> data;

}
