/*
 * Payment response with order id, product name and description, app and pay ids, plus key and sign
 * strings.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HwPayResponse extends ResponseResult {

    public String orderid;
    public String productName;
    public String appId;
    public String hwPayId;
    public String productDesc;
    public String hwprivate_key;
    public String hwsign;
}
