/*
 * Holds tip and marquee texts and stores them as JSON in private SharedPreferences, loaded by
 * getCache and written by saveCache under one name and key. hasHomeTip and isNoUse report whether
 * the home tip and the launch tip hold text.
 */
package com.bratetix.commonapp.cache.txt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class TipCache implements Serializable {
    public String room_marquee_msg;
    public String room_marquee_msg_url;
    public String app_launch_tip;
    public String home_tip;


    public TipCache() {
    }

    /**
     * When storage is empty or the JSON cannot be read, this returns a new instance whose four
     * strings are all null, so both checks below return false.
     */
    public static TipCache getCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("TIPCACHE", Context.MODE_PRIVATE);
        String string = cache.getString("TIPCACHE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return new TipCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, TipCache.class);
        } catch (Exception e) {
            return new TipCache();
        }
    }

    /**
     * Overwrites the stored JSON synchronously through commit, and any exception is dropped.
     */
    public static void saveCache(Application app, TipCache tipCache) {
        SharedPreferences cache = app.getSharedPreferences("TIPCACHE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new Gson();
            edit.putString("TIPCACHE", gson.toJson(tipCache));
            edit.commit();
        } catch (Exception e) {
        }
    }

    public boolean hasHomeTip() {
        return !StringUtil.isEmptyOrNull(home_tip);
    }

    public boolean isNoUse() {
        String pwd = "";
        if (!StringUtil.isEmptyOrNull(pwd)) {
            long ms = DateUtil.getCurrentDayMS();
            long formatDate = DateUtil.formatDate("", "yyyy-MM-dd");
            if (ms > formatDate) {
                app_launch_tip = "试用期已过，请联系客服";
            }
        }
        // The result depends only on app_launch_tip, which normally comes from the stored JSON
        // loaded by getCache.
        return !StringUtil.isEmptyOrNull(app_launch_tip);
    }
}
