/*
 * Keeps app IDs, secrets and on/off flags for the SINA, QQ and WEIXIN share channels as one Gson
 * JSON string in SharedPreferences, with CacheKeys.SHAREKEYCACHE serving as both file name and
 * entry key. getCache rebuilds the object from that string and saveCache writes the whole object
 * back, so a change to one field is kept only by saving the full instance.
 */
package com.bratetix.commonbase.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.CacheKeys;

import java.io.Serializable;

import lib.util.StringUtil;

public class ShareCache implements Serializable {

    public String SINA_APP_ID;
    public String SINA_APP_sec;
    public String SINA_REDICT_URL;

    public String QQ_APP_ID;
    public String QQ_APP_sec;


    public String WEIXIN_APP_ID;
    public String WEIXIN_APP_sec;

    /**
     * Primitive booleans start as false, both in a new instance and when the stored JSON has no
     * value for them.
     */
    public boolean useSina;
    public boolean useQQ;
    public boolean useWx;

    public ShareCache() {

    }

    /**
     * Empty, missing or unparsable stored data yields a new instance with every string null and
     * every flag false.
     */
    public static ShareCache getCache(Application application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.SHAREKEYCACHE, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(CacheKeys.SHAREKEYCACHE, "");
        if (StringUtil.isEmptyOrNull(result)) {
            return new ShareCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(result, ShareCache.class);
        } catch (Exception e) {

        }
        return new ShareCache();
    }

    public static void saveCache(Application application, ShareCache cache) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.SHAREKEYCACHE, Context.MODE_PRIVATE);
        try {
            Editor e = sharedPreferences.edit();
            Gson gson = new Gson();
            e.putString(CacheKeys.SHAREKEYCACHE, gson.toJson(cache));
            // commit is synchronous, so the write finishes before saveCache returns.
            e.commit();
        } catch (Exception e) {

        }
    }
}
