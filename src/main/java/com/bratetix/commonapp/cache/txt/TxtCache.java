/*
 * Keeps display names, contact details and share or start titles as strings, and stores them as
 * JSON in private SharedPreferences. Only @Expose fields take part in the JSON, so the Application
 * reference is never stored, and getCache reattaches it after parsing. Callers load with getCache,
 * update through the setters, which replace empty input with a string resource or a fixed value,
 * and write back with saveCache.
 */
package com.bratetix.commonapp.cache.txt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.bratetix.commonapp.R;

import java.io.Serializable;

import lib.util.StringUtil;

public class TxtCache implements Serializable {

    @Expose
    public String k_point_name;
    //K点名
    @Expose
    public String k_balance_name;
    //K币名
    @Expose
    public String point_name;
    //点名
    @Expose
    public String balance_name;
    //余额名
    @Expose
    public String diamond_name;
    //钻石名
    @Expose
    public String im_tip;
    //IM温馨提示
    @Expose
    public String gz_tj_count;
    //关注推荐提示
    @Expose
    public String kefu_wx_1;
    //客服微信1
    @Expose
    public String kefu_wx_2;
    //客服微信2
    @Expose
    public String kefu_phone_number;
    //客服电话
    @Expose
    public String company_name;
    //公司名字
    @Expose
    public String say_hi_num;
    //打招呼

    @Expose
    public String room_share_title;
    //房间分享标题

    @Expose
    public String room_share_des;
    //房间分享描述

    @Expose
    public String default_kaibo_title;
// 默认开播标题

    @Expose
    public String usernumber_name;
    //用户号名字

    @Expose
    public String money_name;
    //用户余额名

    private Application mApp;

    /**
     * The only constructor takes an Application because most setters read their default strings
     * from its resources.
     */
    public TxtCache(Application mApp) {
        this.mApp = mApp;
    }

    /**
     * Without a no-argument constructor, Gson creates the object without running a constructor, so
     * mApp starts null and setmApp must run before any resource-backed setter. If parsing yields
     * null, that call throws and the catch returns a fresh instance.
     */
    public static TxtCache getCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("TXTCACHE", Context.MODE_PRIVATE);
        String string = cache.getString("TXTCACHE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return new TxtCache(app);
        }
        try {
            // This must use the same excludeFieldsWithoutExposeAnnotation setup as saveCache, so
            // that the same set of fields is read as is written.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            TxtCache txtCache = gson.fromJson(string, TxtCache.class);
            txtCache.setmApp(app);
            return txtCache;
        } catch (Exception e) {
            return new TxtCache(app);
        }
    }

    public static void saveCache(Application app, TxtCache txtCache) {
        SharedPreferences cache = app.getSharedPreferences("TXTCACHE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            edit.putString("TXTCACHE", gson.toJson(txtCache));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty input is replaced by the default_diamond_name resource. This reads from mApp,
     * so the instance must already have one.
     */
    public void setDiamond_name(String diamond_name) {
        if (StringUtil.isEmptyOrNull(diamond_name)) {
            diamond_name = mApp.getResources().getString(R.string.default_diamond_name);
        }

        this.diamond_name = diamond_name;
    }

    /**
     * Null or empty input falls back to the default_balance_name resource.
     */
    public void setBalance_name(String balance_name) {
        if (StringUtil.isEmptyOrNull(balance_name)) {
            balance_name = mApp.getResources().getString(R.string.default_balance_name);
        }
        this.balance_name = balance_name;
    }

    /**
     * Null or empty input falls back to the default_company_name resource.
     */
    public void setCompany_name(String company_name) {
        if (StringUtil.isEmptyOrNull(company_name)) {
            company_name = mApp.getResources().getString(R.string.default_company_name);
        }
        this.company_name = company_name;
    }

    /**
     * Null or empty input falls back to the default_kaibo_title resource.
     */
    public void setDefault_kaibo_title(String default_kaibo_title) {
        if (StringUtil.isEmptyOrNull(default_kaibo_title)) {
            default_kaibo_title = mApp.getResources().getString(R.string.default_kaibo_title);
        }
        this.default_kaibo_title = default_kaibo_title;
    }

    /**
     * Normalizes null to an empty string and never touches mApp, so it works even before setmApp
     * has been called.
     */
    public void setIm_tip(String im_tip) {
        if (StringUtil.isEmptyOrNull(im_tip)) {
            im_tip = "";
        }
        this.im_tip = im_tip;
    }

    /**
     * Writes k_balance_name, and empty input falls back to default_kb_name.
     */
    public void setKBalance_name(String k_balance_name) {
        if (StringUtil.isEmptyOrNull(k_balance_name)) {
            k_balance_name = mApp.getResources().getString(R.string.default_kb_name);
        }
        this.k_balance_name = k_balance_name;
    }

    /**
     * Writes k_point_name, and empty input falls back to default_kpoint_name.
     */
    public void setKPoint_name(String k_point_name) {
        if (StringUtil.isEmptyOrNull(k_point_name)) {
            k_point_name = mApp.getResources().getString(R.string.default_kpoint_name);
        }
        this.k_point_name = k_point_name;
    }

    /**
     * Empty input falls back to the default_kefu_phone resource.
     */
    public void setKefu_phone_number(String kefu_phone_number) {
        if (StringUtil.isEmptyOrNull(kefu_phone_number)) {
            kefu_phone_number = mApp.getResources().getString(R.string.default_kefu_phone);
        }
        this.kefu_phone_number = kefu_phone_number;
    }

    /**
     * Empty input falls back to the default_kefu_wx_1 resource.
     */
    public void setKefu_wx_1(String kefu_wx_1) {
        if (StringUtil.isEmptyOrNull(kefu_wx_1)) {
            kefu_wx_1 = mApp.getResources().getString(R.string.default_kefu_wx_1);
        }
        this.kefu_wx_1 = kefu_wx_1;
    }

    /**
     * Empty input falls back to the default_kefu_wx_2 resource.
     */
    public void setKefu_wx_2(String kefu_wx_2) {
        if (StringUtil.isEmptyOrNull(kefu_wx_2)) {
            kefu_wx_2 = mApp.getResources().getString(R.string.default_kefu_wx_2);
        }
        this.kefu_wx_2 = kefu_wx_2;
    }

    public void setmApp(Application mApp) {
        this.mApp = mApp;
    }

    /**
     * Falls back to the money_name resource, which lacks the default_ prefix that the other
     * setters use.
     */
    public void setMoney_name(String money_name) {
        if (StringUtil.isEmptyOrNull(money_name)) {
            money_name = mApp.getResources().getString(R.string.money_name);
        }
        this.money_name = money_name;
    }

    /**
     * Empty input falls back to the default_point_name resource.
     */
    public void setPoint_name(String point_name) {
        if (StringUtil.isEmptyOrNull(point_name)) {
            point_name = mApp.getResources().getString(R.string.default_point_name);
        }
        this.point_name = point_name;
    }

    /**
     * Writes say_hi_num. Empty input becomes the fixed text "5", kept as a String rather than
     * parsed, and mApp is not used.
     */
    public void setSayHiNum(String say_hi_num) {
        if (StringUtil.isEmptyOrNull(say_hi_num)) {
            say_hi_num = "5";
        }
        this.say_hi_num = say_hi_num;
    }

    /**
     * Writes usernumber_name, and empty input falls back to default_usernumber_name.
     */
    public void setUserNumber_name(String usernumber_name) {
        if (StringUtil.isEmptyOrNull(usernumber_name)) {
            usernumber_name = mApp.getResources().getString(R.string.default_usernumber_name);
        }
        this.usernumber_name = usernumber_name;
    }
}
