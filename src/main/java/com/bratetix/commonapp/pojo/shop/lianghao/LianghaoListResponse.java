/*
 * Server response with the lianghao list in data, plus the androidalitype, androidwxtype and
 * iostype strings.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LianghaoListResponse extends ResponseResult {

    public String androidalitype;
    public String androidwxtype;
    public String iostype;
    public ArrayList<LianghaoItem> data;
}
