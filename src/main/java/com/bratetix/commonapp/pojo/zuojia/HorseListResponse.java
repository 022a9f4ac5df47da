/*
 * Response type that adds a list of HorseGroup entries to the fields inherited from
 * ResponseResult.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class HorseListResponse extends ResponseResult {
    public ArrayList<HorseGroup> data;
}
