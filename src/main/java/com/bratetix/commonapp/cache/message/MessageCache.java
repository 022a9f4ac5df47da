/*
 * Persists the last system message id, and whether that message has been read, as JSON under one
 * key in a private SharedPreferences file.
 */
package com.bratetix.commonapp.cache.message;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class MessageCache implements Serializable {

    public String lastsysid;
    /**
     * Starts as true, so the fresh object that getCache returns when nothing is stored counts as
     * read.
     */
    public boolean lastsysisread=true;

    public static void saveCache(Application application, MessageCache pojo) {
        SharedPreferences sp = application.getSharedPreferences("MESSAGE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("MESSAGE", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new MessageCache, with a null id and read set to true, when the stored text
     * is empty or cannot be parsed.
     */
    public static MessageCache getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("MESSAGE", Activity.MODE_PRIVATE);
        String cache = sp.getString("MESSAGE", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return new MessageCache();
        }
        try {
            return new Gson().fromJson(cache, MessageCache.class);//json格式转为类
        } catch (Exception e) {
            return new MessageCache();
        }
    }
}
