/*
 * Caches a list of TagItem as JSON in private SharedPreferences. It relies on TagItemListToken so
 * that Gson can rebuild the generic ArrayList<TagItem>.
 */
package com.bratetix.commonapp.cache.show;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class ShowCateCache implements Serializable {

    /**
     * Unlike the other caches, this returns null rather than an empty list when nothing is stored
     * or parsing fails, so callers must check for null.
     */
    public static ArrayList<TagItem> getCateCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("SHOWCATE", Context.MODE_PRIVATE);
        String string = cache.getString("SHOWCATE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, new TagItemListToken().getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Serializes the whole list over the previous value with a synchronous commit, and any
     * exception is discarded.
     */
    public static void saveCateCache(Application app, ArrayList<TagItem> tagItems) {
        SharedPreferences cache = app.getSharedPreferences("SHOWCATE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new Gson();
            edit.putString("SHOWCATE", gson.toJson(tagItems));
            edit.commit();
        } catch (Exception e) {
        }
    }

}
