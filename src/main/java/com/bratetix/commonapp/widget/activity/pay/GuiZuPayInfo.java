/*
 * Adds one id to the inherited fields, and is Serializable through ChargePayInfo.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * 购买贵族的支付信息
 */
public class GuiZuPayInfo extends ChargePayInfo {
    public String guizuid;
}
