/*
 * Stores a list of LaBaItemData as JSON in its own private SharedPreferences file and reads it
 * back through LaBaListTypeToken, which supplies the generic list type Gson needs to rebuild each
 * element. Each save overwrites the whole list.
 */
package com.bratetix.commonapp.cache.laba;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class LaBaListCache implements Serializable{
    public static void saveCache(Application application, ArrayList<LaBaItemData> pojo) {
        SharedPreferences sp = application.getSharedPreferences("LABALISTCACHE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("LABALISTCACHE", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the single-object caches, this returns null rather than an empty list when nothing is
     * stored or parsing fails, so callers must check for null.
     */
    public static ArrayList<LaBaItemData> getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("LABALISTCACHE", Activity.MODE_PRIVATE);
        String cache = sp.getString("LABALISTCACHE", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return null;
        }
        try {
            return new Gson().fromJson(cache, new LaBaListTypeToken().getType());//json格式转为类
        } catch (Exception e) {
            return null;
        }
    }
}
