/*
 * Event that ZuoJiaManager creates once and posts after every horse list load or refresh, carrying
 * payment type strings.
 */
package com.bratetix.commonapp.module.zuojia;

import java.io.Serializable;

public class ZuoJiaNotifyData implements Serializable {//需要通知刷新的坐骑信息

    //微信，阿里支付的类型，如果设置0，则只会使用华为支付进行支付
//1，则会使用微信，阿里支付启动支付页面
//空则说明，不支持任何第三方支付
    public String androidwxtype;
    public String androidalitype;
    public String iostype;

}
