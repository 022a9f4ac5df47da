/*
 * Keeps one DaoJuCheck record as JSON in a private SharedPreferences file and decides from two day
 * stamps whether a check should run. Callers load it with getCache, stamp it with checkToday or
 * onCheck, and persist it with saveCache, while needCheck compares the two stamps.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * 检测道具每天是否需要检查
 */

public class DaoJuCheck implements Serializable{

    /**
     * Set by checkToday(false) and cleared by checkToday(true); while it is empty or null,
     * needCheck always answers true.
     */
    public String noCheckDay;
    public String checkDay;

    /**
     * Gson calls this no-arg constructor, so any field missing from the stored JSON stays null.
     */
    public DaoJuCheck() {
    }

    public static DaoJuCheck getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("DAOJUCHECK",
                Context.MODE_PRIVATE);
        String str = sp.getString("DAOJUCHECK", "");

        if (StringUtil.isEmptyOrNull(str)) {
            return new DaoJuCheck();
        }
        try {
            Gson gson = new Gson();
            DaoJuCheck cache = gson.fromJson(str, DaoJuCheck.class);
            return cache;
        } catch (Exception e) {
            return new DaoJuCheck();
        }
    }

    public static void saveCache(Application context, DaoJuCheck cache) {
        SharedPreferences sp = context.getSharedPreferences("DAOJUCHECK",
                Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            String json = gson.toJson(cache);
            ed.putString("DAOJUCHECK", json);
            ed.commit();
        } catch (Exception e) {

        }
    }

    public boolean needCheck() {
        if (StringUtil.isEmptyOrNull(noCheckDay)) {
            return true;
        }
        // Checks are skipped only while both stamps are equal, for example when both were set from
        // the same getCurrentDayMS value. A null checkDay never matches.
        if (noCheckDay.equals(checkDay)) {
            return false;
        }
        return true;
    }

    public void checkToday(boolean no_)
    {
        // Passing true empties the stamp, so needCheck answers true again.
        if (no_) {
            this.noCheckDay = "";
        } else //今天不再检查
        {
            this.noCheckDay = String.valueOf(DateUtil.getCurrentDayMS());
        }
    }

    public void onCheck()//记录今天已检查
    {
        this.checkDay = String.valueOf(DateUtil.getCurrentDayMS());
    }
}
