/*
 * Reply to a gift-send request, returning a balance and the gift id the request applied to.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SendGiftHttpResponse extends ResponseResult {
    public String balance;
    public String giftid;//接口请求资格的礼物id
}
