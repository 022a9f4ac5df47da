/*
 * Adds a list of priced options and two further string settings to the shared response result.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class VideoTopPayListResponse extends ResponseResult {
    public String androidwxtype;
    public String androidalitype;
    public ArrayList<VideoTopPayItem> data;
}
