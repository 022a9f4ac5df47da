/*
 * Vip page response: PayChannel entries in channel, VipType groups in type, a flat Vip list in
 * data, plus two android type strings.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

public class VipListResponse extends ResponseResult {
    public String androidalitype;
    public String androidwxtype;

    public ArrayList<PayChannel> channel;
    public ArrayList<VipType> type;
    public ArrayList<Vip> data;
}
