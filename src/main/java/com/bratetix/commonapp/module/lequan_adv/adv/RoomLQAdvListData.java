/*
 * Gson maps the reply's JSON keys onto these public field names, so renaming a field stops that
 * key from being read.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;

import java.util.ArrayList;

/**
 * A room's LQ adv list as the server answers it, posted on EventBus by LQAdvDataLoader.
 */
public class RoomLQAdvListData {
    public String api_code;
    public ArrayList<LQAdvItem> list;
    public int left_num;//剩余名额
    public String price;
    public String vaildate;//有效天数
    public String androidalitype;
    public String androidwxtype;
}
