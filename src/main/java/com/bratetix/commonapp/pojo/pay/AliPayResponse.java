/*
 * Alipay payment response carrying order id, pay string, notify url and the seller and partner
 * fields as plain strings.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliPayResponse extends ResponseResult {
    public String seller_email;
    public String partner;
    public String private_key;
    public String orderid;
    public String paystring;
    public String info_order;
    public String notify_url;
}
