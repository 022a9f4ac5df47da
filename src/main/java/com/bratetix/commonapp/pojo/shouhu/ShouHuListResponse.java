/*
 * Response with two ShouHuType groups, tianshi and jianxi, plus a separate ShouHuItem list in
 * data.
 */
package com.bratetix.commonapp.pojo.shouhu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShouHuListResponse extends ResponseResult {
    public ShouHuType tianshi;

    public ShouHuType jianxi;
    public ArrayList<ShouHuItem> data;
}
