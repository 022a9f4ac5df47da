/*
 * Adds two ids to the inherited fields, and is Serializable through ChargePayInfo.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * 直播间广告位的支付信息：广告位和主播
 */
public class LQAdvPayInfo extends ChargePayInfo {
    public String lqadvid;
    public String zhuboid;
}
