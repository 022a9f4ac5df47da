/*
 * Response type that adds a list of MyHorseItem entries to the fields inherited from
 * ResponseResult.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyHorseResponse extends ResponseResult {
    public ArrayList<MyHorseItem> data;
}
