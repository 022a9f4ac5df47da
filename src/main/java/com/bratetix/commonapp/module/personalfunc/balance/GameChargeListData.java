/*
 * Holds the game currency charge list and two type strings, filled by GameChargeCallback and
 * posted on EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GameChargeListData implements Serializable {
    public ArrayList<BalanceItem> list;
    public String androidwxtype;
    public String androidalitype;
}
