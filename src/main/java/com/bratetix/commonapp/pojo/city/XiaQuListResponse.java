/*
 * Reply envelope carrying the list of XiaQuItem residence places.
 */
package com.bratetix.commonapp.pojo.city;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class XiaQuListResponse extends ResponseResult {
    public ArrayList<XiaQuItem> data;
}
