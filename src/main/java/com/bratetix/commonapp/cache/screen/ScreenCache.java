/*
 * Stores a single screen height as JSON in private SharedPreferences. getCache reads it and
 * saveCache writes it, both under one name and key.
 */
package com.bratetix.commonapp.cache.screen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class ScreenCache implements Serializable {
    /**
     * This is 0 when nothing is stored or the stored JSON cannot be parsed, because getCache then
     * returns a freshly constructed instance.
     */
    public int screenHeight;

    public ScreenCache() {
    }

    public static ScreenCache getCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("SCREENCACHE", Context.MODE_PRIVATE);
        String string = cache.getString("SCREENCACHE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return new ScreenCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, ScreenCache.class);
        } catch (Exception e) {
            return new ScreenCache();
        }
    }

    /**
     * Overwrites the whole stored JSON. commit is synchronous, and any exception is dropped
     * without a retry.
     */
    public static void saveCache(Application app, ScreenCache screenCache) {
        SharedPreferences cache = app.getSharedPreferences("SCREENCACHE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new Gson();
            edit.putString("SCREENCACHE", gson.toJson(screenCache));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
