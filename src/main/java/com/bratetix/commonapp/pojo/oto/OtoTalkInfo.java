/*
 * ResponseResult with two string fields, time and total_money.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OtoTalkInfo extends ResponseResult {
    public String time;
    public String total_money;
}
