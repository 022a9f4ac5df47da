/*
 * All three flags read the two string fields: needAliPay and needWxPay want "1", and needHwPay
 * wants "0" in either field. With alipaytype "1" and wxpaytype "0", needAliPay and needHwPay are
 * both true; null fields turn on none.
 */
package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

/**
 * 支付页面的支付信息：金额和可用的支付方式，由列表接口的 androidalitype / androidwxtype 决定。
 * "1" 使用该方式启动支付，"0" 只使用华为支付，空则不支持第三方支付。
 */
public class ChargePayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    /**
     * 支付金额（元）
     */
    public String price;

    public boolean needAliPay() {
        return "1".equals(alipaytype);
    }

    public boolean needWxPay() {
        return "1".equals(wxpaytype);
    }

    public boolean needHwPay() {
        return "0".equals(alipaytype) || "0".equals(wxpaytype);
    }
}
