/*
 * Share statistics response whose num, sum_money and money_name are each held as a string rather
 * than a number.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class MyShareStatisticsResponse extends ResponseResult {

    /**
     * 分享下载注册的人数
     */
    public String num;
    /**
     * 分享下载注册人充值得的总金额 (元)
     */
    public String sum_money;
    /**
     * 返回我的币种单位
     */
    public String money_name;
}
