/*
 * Holds the general charge list, its pay channels and three type strings, filled by
 * BalanceListCallback and posted on EventBus. Being Serializable lets it go into an Intent or
 * Bundle.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceListData implements Serializable {
    public ArrayList<BalanceItem> list;
    public ArrayList<PayChannel> channel;
    public String androidhwtype;
    public String androidwxtype;
    public String androidalitype;
}
