/*
 * Persists two independent lists as Gson JSON, each in its own private SharedPreferences file:
 * gift categories under "GIFTCATECACHE" and gifts under "GIFTCACHE". Each getter returns null both
 * when nothing is stored and when the JSON cannot be parsed, so callers cannot tell the two cases
 * apart. Each saver overwrites its whole list, and all methods are static.
 */
package com.bratetix.commonapp.cache.gift;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class GiftCache implements  Serializable{

    public static ArrayList<GiftCateItem> getCateCache(Application context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GIFTCATECACHE", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("GIFTCATECACHE", "");
        if (StringUtil.isEmptyOrNull(json)){
            return null; //尚无缓存
        }
        try{//可能出现json转换异常
            // The TypeToken subclass carries the list's element type past erasure, so Gson builds
            // GiftCateItem objects.
            GiftCateListTypeToken listTypeToken = new GiftCateListTypeToken();
            return new Gson().fromJson(json, listTypeToken.getType());
        }catch (Exception e){
        }
        return null; //缓存解析失败

    }

    public static void saveCateCache(Application context, ArrayList<GiftCateItem> l){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GIFTCATECACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            // Saving null writes Gson's text for null rather than an empty string.
            editor.putString("GIFTCATECACHE", new Gson().toJson(l));
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static ArrayList<Gift> getGiftCache(Application context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GIFTCACHE", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("GIFTCACHE", "");
        if (StringUtil.isEmptyOrNull(json)){
            return null; //尚无缓存
        }
        try{//可能出现json转换异常
            // Same pattern, with Gift as the element type.
            GiftListTypeToken listTypeToken = new GiftListTypeToken();
            return new Gson().fromJson(json, listTypeToken.getType());
        }catch (Exception e){
        }
        return null; //缓存解析失败
    }

    public static void saveGiftCache(Application context, ArrayList<Gift> l){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GIFTCACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            editor.putString("GIFTCACHE", new Gson().toJson(l));
            // commit writes synchronously on the calling thread; its result and any exception are
            // ignored.
            editor.commit();
        } catch (Exception e) {
        }
    }
}
