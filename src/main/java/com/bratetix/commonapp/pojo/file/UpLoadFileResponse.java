/*
 * Holds the reply to one file upload: upload address, file name and retrieval address.
 */
package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UpLoadFileResponse extends ResponseResult {
    public String url;//上传服务器地址
    public String file;//文件名
    public String http_address;//文件获取地址
}
