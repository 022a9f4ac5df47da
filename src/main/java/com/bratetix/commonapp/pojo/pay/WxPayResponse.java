/*
 * WeChat pay response holding app-pay parameters, plus path and originalId, which isProgramPay
 * checks.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.StringUtil;

public class WxPayResponse extends ResponseResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;

    public String path;
    public String originalId;

    public boolean isProgramPay() {
        // Both originalId and path must be non-empty. If either one is missing, the result is
        // false.
        if (StringUtil.isEmptyOrNull(originalId)) {
            return false;
        }
        if (StringUtil.isEmptyOrNull(path)) {
            return false;
        }
        return true;
    }
}
