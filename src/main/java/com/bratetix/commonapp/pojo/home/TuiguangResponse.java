/*
 * Carries a list of RoomAdv entries in data beside the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

public class TuiguangResponse extends ResponseResult {
    public ArrayList<RoomAdv> data;
}
