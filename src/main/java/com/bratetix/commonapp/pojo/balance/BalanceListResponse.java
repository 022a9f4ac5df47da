/*
 * Balance list reply carrying the selectable entries, the available pay channels and per-platform
 * payment type switches.
 */
package com.bratetix.commonapp.pojo.balance;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

public class BalanceListResponse extends ResponseResult {
    /**
     * Null when the reply omits the key, because Gson leaves absent fields unset.
     */
    public ArrayList<BalanceItem> data;
    public ArrayList<PayChannel> channel;


    //微信，阿里支付的类型，如果设置0，则只会使用华为支付进行支付
    //1，则会使用微信，阿里支付启动支付页面
    //空则说明，不支持任何第三方支付
    public String androidwxtype;
    public String androidalitype;
    public String androidhwtype;
    public String iostype;
}
