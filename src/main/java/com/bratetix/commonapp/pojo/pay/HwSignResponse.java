/*
 * ResponseResult carrying a single sign string from the server.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HwSignResponse extends ResponseResult {
    public String sign;
}
