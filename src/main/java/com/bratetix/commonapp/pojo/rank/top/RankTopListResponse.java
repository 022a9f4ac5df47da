/*
 * Response for the ranking tab list, with the tabs in data on top of the inherited result fields.
 */
package com.bratetix.commonapp.pojo.rank.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RankTopListResponse extends ResponseResult {

    public ArrayList<RankTopItem> data;

}
