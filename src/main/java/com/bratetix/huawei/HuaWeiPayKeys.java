/*
 * Holds the string key names used to build and sign a payment request: product, merchant, app,
 * price, order, pay id, pass-through data, signature and both key entries.
 */
package com.bratetix.huawei;

public class HuaWeiPayKeys {
    public static final String PRODUCT_NAME = "productName"; //商品名称
    public static final String PRODUCT_DESC = "productDesc"; //商品描述
    public static final String MERCHANT_NAME = "merchantName"; // 开发者名称
    public static final String APP_ID = "appId"; //CP申请的appid
    public static final String PRICE = "price";
    public static final String ORDER_ID = "orderId";
    public static final String HW_PAY_ID = "hwPayId";// 华为支付ID
    public static final String EXT_RESERVED = "extReserved"; //CP 透传参数
    public static final String SIGN = "sign";  // 签名
    /**
     * PRIVATE_KEY and PAY_PUB_KEY name the entries that carry key material; they are not keys
     * themselves.
     */
    public static final String PRIVATE_KEY = "private"; // 支付私钥
    public static final String PAY_PUB_KEY = "paypubkey"; // 支付公钥
}
