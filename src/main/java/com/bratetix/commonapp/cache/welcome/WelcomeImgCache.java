/*
 * Saves and loads a list of ImgItem as JSON in the WELCOMIMGS preferences file, with
 * WelcomeImgListToken giving Gson the element type. An empty or null list is stored as an empty
 * string, which getCache reads back as null.
 */
package com.bratetix.commonapp.cache.welcome;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.launcher.ImgItem;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class WelcomeImgCache implements Serializable {

    public static ArrayList<ImgItem> getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("WELCOMIMGS", Context.MODE_PRIVATE);
        String str = sp.getString("WELCOMIMGS", "");
        if (StringUtil.isEmptyOrNull(str)) {
            // Callers get null, not an empty list, both here and when parsing fails.
            return null;
        }
        try {
            Gson gson = new Gson();
            // The token subclass keeps ArrayList<ImgItem> available at runtime, so Gson builds
            // ImgItem elements.
            Type type = new WelcomeImgListToken().getType();
            return gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }

    }

    public static void saveCache(Application application, ArrayList<ImgItem> cache) {
        SharedPreferences sp = application.getSharedPreferences("WELCOMIMGS", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            // Clearing goes through this branch, and the next getCache then returns null.
            if (ListUtil.isEmptyOrNull(cache)) {
                ed.putString("WELCOMIMGS", "");
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(cache);
                ed.putString("WELCOMIMGS", json);
            }

            ed.commit();
        } catch (Exception e) {

        }
    }


}
