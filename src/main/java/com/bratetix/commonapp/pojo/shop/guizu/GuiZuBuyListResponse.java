/*
 * Response result carrying the GuiZuBuyItem tiers in data and the TeQuanItem list in tequan, along
 * with the iostype, androidalitype and androidwxtype strings.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GuiZuBuyListResponse extends ResponseResult {
    public ArrayList<GuiZuBuyItem> data;
    public ArrayList<TeQuanItem> tequan;
    public String iostype;//1 表示允许支付宝支付 2不允许支付宝支付
    public String androidalitype;
    public String androidwxtype;

}
