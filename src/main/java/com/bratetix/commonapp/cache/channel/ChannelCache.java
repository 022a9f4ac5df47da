/*
 * Persists one channel record (AGENT, U, STORE_PLAT, secret) as Gson JSON in the private
 * SharedPreferences file "CHANNELCAHCE", under a key of the same name. getCache rebuilds the
 * object on each call and returns null when nothing is stored or the JSON cannot be parsed.
 * saveCache overwrites the stored JSON.
 */
package com.bratetix.commonapp.cache.channel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class ChannelCache implements Serializable {
    public String AGENT;
    public String U;
    public String STORE_PLAT;
    public String secret;

    public static ChannelCache getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CHANNELCAHCE", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("CHANNELCAHCE", "");
        if (StringUtil.isEmptyOrNull(json)) {
            return null;
        }

        try {//可能出现json转换异常
            // Each call builds a new object, so edits to a returned instance are lost unless it is
            // passed to saveCache.
            return new Gson().fromJson(json, ChannelCache.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveCache(Application context, ChannelCache m) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CHANNELCAHCE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            // Passing null stores Gson's text for null rather than removing the key.
            editor.putString("CHANNELCAHCE", new Gson().toJson(m));
            editor.commit();
        } catch (Exception e) {
        }
    }
}
