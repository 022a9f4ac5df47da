/*
 * Holds a user's one-to-one prices and status codes.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OtoInfoResponse extends ResponseResult {
    public String money;//一对一价格
    public String voice_money;    //语音一对一价格
    public String open;   //是否接受离线一对一
    public String status;       //用户当前的一对一状态  0  空闲
    public boolean isOtoFree() {
        return "0".equals(status);
    }

    public boolean isOtoOffLine() {
        return "0".equals(open);
    }

    /**
     * Compares status with the text "null", so only that text marks the reply invalid; a missing
     * status still counts as valid.
     */
    public boolean validData() {
        return !"null".equals(status);
    }
}
