/*
 * Response for the record tab list, with the tabs in data.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RecordTopListResponse extends ResponseResult {

    public ArrayList<RecordTopItem> data;

}
