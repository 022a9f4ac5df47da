/*
 * Stores the personal function lists (a main list and a top list), with the time they were cached,
 * as Gson JSON in the private "PERSONALFUNCACHE" preferences file. needRefresh compares cacheTime
 * with the current time to decide whether the lists are stale. The same file keeps one timestamp
 * per FunctionItem tag under separate keys, written by saveUpTime and read by getUpTime. Saving or
 * clearing the lists therefore leaves those timestamps untouched.
 */
package com.bratetix.commonapp.cache.function;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class PersonalFunCache implements Serializable {
    public ArrayList<FunctionItem> cacheFunctions;
    public ArrayList<FunctionItem> cacheFunctions_top;
    public long cacheTime;

    public static PersonalFunCache getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERSONALFUNCACHE", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("PERSONALFUNCACHE", "");
        if (StringUtil.isEmptyOrNull(json)) {
            return null;
        }

        try {//可能出现json转换异常
            return new Gson().fromJson(json, PersonalFunCache.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveCache(Application context, PersonalFunCache m) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERSONALFUNCACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            if (m == null) {
                // Null stores an empty string, the same default getCache reads for a missing key,
                // so the next getCache returns null.
                editor.putString("PERSONALFUNCACHE", "");
            } else {
                editor.putString("PERSONALFUNCACHE", new Gson().toJson(m));
            }

            editor.commit();
        } catch (Exception e) {
        }
    }

    public boolean needRefresh() {
        long currentMS = DateUtil.getCurrentMS();
        // Stale once 600,000 ms (10 * 60 * 1000, ten minutes) have passed; a cacheTime left at 0
        // counts as stale.
        if (currentMS - cacheTime >= (10 * 60 * 1000)) {
            return true;
        }
        return false;
    }

    public static long getUpTime(Application context, FunctionItem item) {
        // The key is "CACHE_UPTIME" plus the tag, so items sharing a tag share one timestamp; 0
        // means none was saved.
        return context.getSharedPreferences("PERSONALFUNCACHE", Context.MODE_PRIVATE)
                .getLong("CACHE_UPTIME" + item.tag, 0);
    }

    public static void saveUpTime(Application context, FunctionItem item) {
        if (item == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERSONALFUNCACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            // Records DateUtil.getCurrentMS for this tag, replacing any earlier time.
            editor.putLong("CACHE_UPTIME" + item.tag, DateUtil.getCurrentMS());
            editor.commit();
        } catch (Exception e) {
        }
    }

}
