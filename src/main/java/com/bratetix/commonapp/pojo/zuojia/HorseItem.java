/*
 * Serializable item whose helpers build display text from the raw String fields. The three
 * price-info methods share one duration rule. getPriceUnit reads the currency label from the
 * TxtCache of App.getApp(), so the application must be available when any price text is built.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class HorseItem implements Serializable {
    public String id;
    public String name;
    public String price;
    public String buy_type;//"jinbi": 金币,"money": 钱
    public int p_position;
    public String need_exp;
    public String images;   //座驾头像
    public boolean isInVisible;      //如果是商店,是否可见
    public String is_show;          //是否在商店可见 1可见
    public String aging;          //时效
    public String aging_unit;          //时效单位
    public boolean isfirstcolumn;
    /**
     * Sentinel value that getFileName replaces with id on its first call and keeps afterwards.
     */
    public String filename = "default";
    public String type;
    public String typeid;
    public String typeimages;       //分类头像
    public String newpwd;
    public String typename;         //类名
    public String uptime;         //上架时间


    /**
     * A missing or empty is_show counts as visible; any other value is visible only when it is
     * exactly "1".
     */
    public boolean canShowInList() {
        if (StringUtil.isEmptyOrNull(is_show)) {
            return true;//返回数据没有值就应该是可以显示了
        }
        return "1".equals(is_show);
    }


    public String getFileName() {
        if ("default".equals(filename)) {
            filename = id;
        }
        return filename;
    }

    /**
     * With price 10, buy_type jinbi, aging 30 and aging_unit day, the result is 10, then
     * balance_name, then "/30day"; an aging of 1 or an empty aging drops the number, giving
     * "/day".
     */
    public String getPriceInfo() {
        return price + getPriceUnit() + "/" + (("1".equals(aging) || StringUtil.isEmptyOrNull(aging)) ? "" : aging) + aging_unit;
    }

    public String getPriceInfo2() {
        return getPriceUnit() + "/" + (("1".equals(aging) || StringUtil.isEmptyOrNull(aging)) ? "" : aging) + aging_unit;
    }

    /**
     * An unknown or null buy_type falls back to balance_name, the same label that jinbi gives.
     */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.getApp());
        if ("jinbi".equals(buy_type)) {
            return cache.balance_name;
        }
        if ("money".equals(buy_type)) {
            return cache.money_name;
        }
        return cache.balance_name;
    }

    public String getPriceInfoNoUnit() {
        return price + "/" + (("1".equals(aging) || StringUtil.isEmptyOrNull(aging)) ? "" : aging) + aging_unit;
    }
}
