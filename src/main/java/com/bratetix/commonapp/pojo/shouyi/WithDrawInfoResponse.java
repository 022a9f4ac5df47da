/*
 * Withdraw info response: count, remain and other counts as strings, the uppercase withdraw limits
 * and rates as float, tax_rate, and the gift in giftinfo.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawInfoResponse extends ResponseResult {
    public String count;
    public String remain;

    public String tixian_gift_count1;
    /**
     * Like every float field here, JF_TIXIAN reads 0 when unset.
     */
    public float JF_TIXIAN;
    public String tixian_money;
    public float XNB_TI_MIN;//最小提现
    public float XNB_TI_MAX;//最大提现
    public float XNB3_TIXIAN;//充值星探币
    public String tax_rate;
    public String last_tixian_count1;
    public float XNB3_TI_MIN_TEMP;//最小凭证码
    public float XNB3_TI_MAX_TEMP;//最大凭证码

    public GiftInfo giftinfo;
}
