/*
 * Extends ResponseResult with two Level lists, data and data_show, plus one Config object.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ConfigResponse extends ResponseResult {

    public ArrayList<Level> data;
    public ArrayList<Level> data_show;
    public Config config;
}
