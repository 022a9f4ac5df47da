/*
 * Response that wraps the TuiGuangUser list in data.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TuiGuangUserListResponse extends ResponseResult {
    public ArrayList<TuiGuangUser> data;
}
