/*
 * Persists one boolean, checked, as JSON under the NOTIFYCHECK key of a private SharedPreferences
 * file with the same name. getCache always builds a new object, so a change to checked lasts only
 * once saveCache is called.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * 是否已检查通知
 */

public class NotifyCheck implements Serializable {

    public boolean checked = false;

    public NotifyCheck() {
    }

    public static NotifyCheck getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences(
                "NOTIFYCHECK", Context.MODE_PRIVATE);
        String str = sp.getString("NOTIFYCHECK", "");
        // Missing, empty or unparsable data falls back to a fresh object with checked set to
        // false.
        if (StringUtil.isEmptyOrNull(str)) {
            return new NotifyCheck();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, NotifyCheck.class);
        } catch (Exception e) {
            return new NotifyCheck();
        }
    }

    public static void saveCache(Application context, NotifyCheck cache) {
        SharedPreferences sp = context.getSharedPreferences(
                "NOTIFYCHECK", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            String json = gson.toJson(cache);
            ed.putString("NOTIFYCHECK", json);
            // commit writes synchronously. Any exception is swallowed, which leaves the stored
            // value as it was.
            ed.commit();
        } catch (Exception e) {

        }
    }

}
