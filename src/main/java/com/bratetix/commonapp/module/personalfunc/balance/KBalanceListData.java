/*
 * Holds the skillorder charge list and two type strings, filled by KBalanceCallback and posted on
 * EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.io.Serializable;
import java.util.ArrayList;

public class KBalanceListData implements Serializable {
    public ArrayList<BalanceItem> list;
    public String androidwxtype;
    public String androidalitype;
}
