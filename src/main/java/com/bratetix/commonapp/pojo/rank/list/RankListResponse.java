/*
 * Ranking list response that adds the rows in data to the inherited result fields.
 */
package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RankListResponse extends ResponseResult { //排名列表，


    public ArrayList<RankItem> data;
}
