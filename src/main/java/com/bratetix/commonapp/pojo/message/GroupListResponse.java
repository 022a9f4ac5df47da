/*
 * Extends ResponseResult with a list of GroupItem entries in data.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GroupListResponse extends ResponseResult {

    public ArrayList<GroupItem> data;
}
