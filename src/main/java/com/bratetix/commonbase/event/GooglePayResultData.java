/*
 * Plain serializable holder of six public string fields, set and read directly, with no validation
 * and no defaults other than null.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

/**
 * 支付结果数据
 */
public class GooglePayResultData implements Serializable {
    public String orderId;
    public String packageName;
    public String skuId;
    public String purchaseTime;
    public String purchaseToken;
    public String signatureData;
}
