/*
 * Adds two ids to the inherited amount and pay-type fields, and is Serializable through
 * ChargePayInfo.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * 加入粉丝团的支付信息：粉丝团礼物和主播
 */
public class FGPayInfo extends ChargePayInfo {
    public String giftid;
    public String userid;
}
