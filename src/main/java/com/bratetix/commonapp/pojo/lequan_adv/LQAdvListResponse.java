/*
 * Extends ResponseResult with a list of LQAdvItem entries plus left_num, price and other settings,
 * all kept as unparsed strings.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LQAdvListResponse extends ResponseResult {
    public ArrayList<LQAdvItem> data;
    public String left_num;
    public String androidalitype;
    public String androidwxtype;
    public String vaildate;
    public String price;
}
