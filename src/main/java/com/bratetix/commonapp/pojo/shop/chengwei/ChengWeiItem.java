/*
 * Serializable item with the same fields and helpers as AvatarItem, except json_address.
 * Visibility comes from is_show, and the price text is built from price, aging and aging_unit,
 * with a currency name looked up in the TxtCache of the running App.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class ChengWeiItem implements Serializable {
    public String id;
    public String images;
    public String name;
    public String uptime;
    public String need_vip;//开通贵族需求 为4以下时显示
    public String need_exp;//开通财富等级需求 显示小于0表示不需要财富等级
    public String icon;//表示 等级图标
    public String newpwd;// 表示是否过期
    public String buy_type;//购买类型
    public String price;//价格  及使用期限
    public String aging_unit;//期限
    public String aging;//期限
    public String is_show;//是否显示
    public String animation;//表示使用是否有动画


    /**
     * Both an empty or null is_show and "1" show the item; every other value hides it.
     */
    public boolean canShowInList() {
        if (StringUtil.isEmptyOrNull(is_show)) {
            return true;
        }
        if ("1".equals(is_show)) {
            return true;
        }
        return false;
    }

    public String getPriceInfo() {
        // The aging number is left out when it is "1" or empty. For example, price 5, aging 1 and
        // unit "day" gives 5, then the unit name, then "/day"; aging 7 gives "/7day".
        return price + getPriceUnit() + "/" + ("1".equals(aging) || StringUtil.isEmptyOrNull(aging) ? "" : aging) + aging_unit;
    }

    public String getPriceInfoNoUnit() {
        return price + "/" + ("1".equals(aging) || StringUtil.isEmptyOrNull(aging) ? "" : aging) + aging_unit;
    }

    /**
     * Only "money" selects money_name; "jinbi", null and any other value all return balance_name.
     */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.getApp());
        if ("jinbi".equals(buy_type)) {
            return cache.balance_name;
        } else if ("money".equals(buy_type)) {
            return cache.money_name;
        }
        return cache.balance_name;
    }
}
