/*
 * ResponseResult wrapping a single OrderInfo in its data field.
 */
package com.bratetix.commonapp.pojo.paidan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PaiDanItemResponse extends ResponseResult {
    public OrderInfo data;
}
