/*
 * Same reply as a single upload, except the file names and retrieval addresses arrive as lists
 * under one upload address.
 */
package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UpLoadMultiResponse extends ResponseResult {
    public String url;//上传服务器地址
    public ArrayList<String> file;//文件名
    public ArrayList<String> http_address;//文件获取地址
}
