/*
 * Stores a single checked flag as JSON under the TIAOKUANCHECK key in its own private
 * SharedPreferences file. Callers read a new copy through getCache, change it, and must call
 * saveCache for the change to last.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * 是否同意条款
 */

public class TiaoKuanCheck implements Serializable {

    public boolean checked = false;

    public TiaoKuanCheck() {
    }

    public static TiaoKuanCheck getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences(
                "TIAOKUANCHECK", Context.MODE_PRIVATE);
        String str = sp.getString("TIAOKUANCHECK", "");
        // No saved value, an empty string and a Gson failure all yield checked set to false.
        if (StringUtil.isEmptyOrNull(str)) {
            return new TiaoKuanCheck();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, TiaoKuanCheck.class);
        } catch (Exception e) {
            return new TiaoKuanCheck();
        }
    }

    public static void saveCache(Application context, TiaoKuanCheck cache) {
        SharedPreferences sp = context.getSharedPreferences(
                "TIAOKUANCHECK", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            String json = gson.toJson(cache);
            ed.putString("TIAOKUANCHECK", json);
            // This is a blocking write through commit. An exception here is caught and ignored, so
            // nothing tells the caller that a save failed.
            ed.commit();
        } catch (Exception e) {

        }
    }

}
