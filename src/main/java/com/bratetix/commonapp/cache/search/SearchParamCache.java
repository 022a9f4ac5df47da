/*
 * Loads and saves a SearchParams object as JSON in private SharedPreferences. The class has no
 * state of its own and only offers two static helpers that share one name and key.
 */
package com.bratetix.commonapp.cache.search;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.search.SearchParams;

import java.io.Serializable;

import lib.util.StringUtil;

public class SearchParamCache implements Serializable {

    /**
     * When the stored string is empty or parsing throws, this returns a newly constructed
     * SearchParams rather than null.
     */
    public static SearchParams getCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("SEARCHPARAMCACHE", Context.MODE_PRIVATE);
        String string = cache.getString("SEARCHPARAMCACHE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return new SearchParams();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, SearchParams.class);
        } catch (Exception e) {
            return new SearchParams();
        }
    }

    /**
     * Replaces the stored JSON in one synchronous commit, and any exception is discarded.
     */
    public static void saveCache(Application app, SearchParams searchParams) {
        SharedPreferences cache = app.getSharedPreferences("SEARCHPARAMCACHE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new Gson();
            edit.putString("SEARCHPARAMCACHE", gson.toJson(searchParams));
            edit.commit();
        } catch (Exception e) {
        }
    }

}
