/*
 * Holds one item of the lianghao list and builds its price text. getPriceInfo joins price, the
 * unit from getPriceUnit, a slash, aging and aging_unit; getPriceInfoNoUnit does the same without
 * the unit. isLiangHao tells priced items from free ones.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class LianghaoItem implements Serializable {
    public String id;
    public String haoma;
    public String price;
    public String aging;
    public String aging_unit;
    public String buy_type;

    public String getPriceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(price)
                .append(getPriceUnit())
                .append("/");
        // An aging of "1" or empty is left out, so price "10", aging "3", aging_unit "month" gives
        // "10<unit>/3month", while aging "1" gives "10<unit>/month".
        if ("1".equals(aging) || StringUtil.isEmptyOrNull(aging)) {
            sb.append("");
        } else {
            sb.append(aging);
        }
        sb.append(aging_unit);
        return sb.toString();
    }

    public String getPriceInfoNoUnit() {
        StringBuilder sb = new StringBuilder();
        sb.append(price)
                .append("/");
        if ("1".equals(aging) || StringUtil.isEmptyOrNull(aging)) {
            sb.append("");
        } else {
            sb.append(aging);
        }
        sb.append(aging_unit);
        return sb.toString();
    }

    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.getApp());
        // Any buy_type other than "money", null included, falls back to balance_name.
        if ("jinbi".equals(buy_type)) {
            return cache.balance_name;
        } else if ("money".equals(buy_type)) {
            return cache.money_name;
        } else {
            return cache.balance_name;
        }
    }

    public boolean isLiangHao() {
        if (StringUtil.isEmptyOrNull(price)) {
            return false;
        }
        // Any non-empty price except the exact string "0" counts, so "0.00" still returns true.
        return !"0".equals(price);
    }
}
