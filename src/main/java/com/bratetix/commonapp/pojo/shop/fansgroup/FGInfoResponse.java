/*
 * Response result carrying one FGInfo in data, along with the iostype, androidalitype and
 * androidwxtype strings that arrive beside it.
 */
package com.bratetix.commonapp.pojo.shop.fansgroup;

import com.bratetix.commonapp.pojo.ResponseResult;

public class FGInfoResponse extends ResponseResult {

    public FGInfo data;
    public String iostype;//1 表示允许支付宝支付 2不允许支付宝支付
    public String androidalitype;
    public String androidwxtype;
}
