/*
 * Response that carries the list of YXItem entries in data.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ZhuboYXResponse extends ResponseResult {
	public ArrayList<YXItem> data;
}
