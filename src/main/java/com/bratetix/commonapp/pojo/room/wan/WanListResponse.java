/*
 * Response result whose data field carries a list of WanItem entries.
 */
package com.bratetix.commonapp.pojo.room.wan;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class WanListResponse extends ResponseResult {
    public ArrayList<WanItem> data;
}
