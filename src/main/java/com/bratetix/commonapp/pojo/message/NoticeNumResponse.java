/*
 * Extends ResponseResult with a single data string holding a notice count.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class NoticeNumResponse extends ResponseResult {
    public String data;
}
