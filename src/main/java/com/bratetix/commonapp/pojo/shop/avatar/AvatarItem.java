/*
 * Serializable item whose string fields come straight from a response, plus display helpers.
 * canShowInList decides visibility from is_show, and the price helpers build price text.
 * getPriceInfo appends a currency name taken from the TxtCache of the running App.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class AvatarItem implements Serializable {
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
    public String json_address;//json包地址

    public boolean selected;//在列表中是否选中


    /**
     * A null or empty is_show counts as visible, and so does "1"; any other value hides the item.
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
        // An aging of "1" or an empty aging is dropped. For example, price 10 with aging 1 and
        // unit "month" gives 10, then the unit name, then "/month"; with aging 3 the tail is
        // "/3month".
        return price + getPriceUnit() + "/" + ("1".equals(aging) || StringUtil.isEmptyOrNull(aging) ? "" : aging) + aging_unit;
    }

    public String getPriceInfoNoUnit() {
        return price + "/" + ("1".equals(aging) || StringUtil.isEmptyOrNull(aging) ? "" : aging) + aging_unit;
    }

    /**
     * A missing or unknown buy_type falls back to balance_name, the same result as "jinbi".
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
