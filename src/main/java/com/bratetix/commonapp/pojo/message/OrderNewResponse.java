/*
 * Extends ResponseResult with one order message; unlike OrderNewItem, it also carries a long
 * createtime.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OrderNewResponse extends ResponseResult {
    public String content;//内容;
    public long createtime;//时间戳;
    public String roomnumber;//房间号;
    public String orderid;//消息id;
}
