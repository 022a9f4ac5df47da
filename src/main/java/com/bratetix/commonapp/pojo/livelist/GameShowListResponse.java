/*
 * Extends ResponseResult with a list of GameShowListCate categories, each holding its own items.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GameShowListResponse extends ResponseResult {
    public ArrayList<GameShowListCate> data;
}
