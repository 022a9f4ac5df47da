/*
 * Withdraw info response with every field of WithDrawInfoResponse plus point, chatpoint,
 * tixian_type and the can_draw and can_not_draw values, chat variants included.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawInfo2Response extends ResponseResult {
    public String count;
    public String remain;

    public String point;
    public String tixian_gift_count1;
    /**
     * The uppercase limits and rates are float, so when unset they read 0, whereas unset String
     * fields such as tixian_money stay null.
     */
    public float JF_TIXIAN;
    public String tixian_money;
    public float XNB_TI_MIN;
    public String chatpoint;
    public float XNB_TI_MAX;
    public float XNB3_TIXIAN;
    public String tax_rate;
    public String tixian_type;//tixian_nyb_type提现的方式 1提现  2不能提现
    public String last_tixian_count1;
    public float XNB3_TI_MIN_TEMP;
    public float XNB3_TI_MAX_TEMP;
    public String chat_can_draw;
    public String can_draw;
    public String chat_can_not_draw;
    public String can_not_draw;
    public GiftInfo giftinfo;
}
