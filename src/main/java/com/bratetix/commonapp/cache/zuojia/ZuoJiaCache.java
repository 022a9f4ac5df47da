/*
 * Saves and loads a list of HorseGroup as JSON in the ZUOJIACACHE preferences file, with
 * ZuoJiaListToken supplying the element type to Gson.
 */
package com.bratetix.commonapp.cache.zuojia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import lib.util.StringUtil;

public class ZuoJiaCache implements Serializable {

    public static ArrayList<HorseGroup> getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("ZUOJIACACHE", Context.MODE_PRIVATE);
        String str = sp.getString("ZUOJIACACHE", "");
        // Null means that nothing is stored or that the stored text could not be parsed.
        if (StringUtil.isEmptyOrNull(str)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Type type = new ZuoJiaListToken().getType();
            return gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }

    }

    public static void saveCache(Application application, ArrayList<HorseGroup> cache) {
        SharedPreferences sp = application.getSharedPreferences("ZUOJIACACHE", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            // Unlike WelcomeImgCache, an empty list is written as [] and comes back as an empty
            // list rather than null.
            String json = gson.toJson(cache);
            ed.putString("ZUOJIACACHE", json);
            ed.commit();
        } catch (Exception e) {

        }
    }

}
