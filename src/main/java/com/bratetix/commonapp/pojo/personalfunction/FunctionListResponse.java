/*
 * ResponseResult with two separate FunctionItem lists, data and data_top.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FunctionListResponse extends ResponseResult {
    public ArrayList<FunctionItem> data;
    public ArrayList<FunctionItem> data_top;
}
