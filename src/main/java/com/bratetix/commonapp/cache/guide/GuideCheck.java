/*
 * Remembers two guide flags, hotGuided and otouserGuided, as Gson JSON in the private "GUIDECHECK"
 * preferences file. getCache returns a new object with both flags false when nothing is stored or
 * parsing fails. saveCache overwrites the stored JSON, so a changed flag lasts only after the
 * object is passed back to it.
 */
package com.bratetix.commonapp.cache.guide;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class GuideCheck implements Serializable {
    public boolean hotGuided = false;
    public boolean otouserGuided = false;

    public static GuideCheck getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GUIDECHECK", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("GUIDECHECK", "");
        if (StringUtil.isEmptyOrNull(json)) {
            return new GuideCheck();
        }

        try {//可能出现json转换异常
            // Flags missing from the JSON stay false through the field initializers, since Gson
            // uses the no-argument constructor.
            return new Gson().fromJson(json, GuideCheck.class);
        } catch (Exception e) {
        }
        return new GuideCheck();
    }

    public static void saveCache(Application context, GuideCheck m) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GUIDECHECK", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            editor.putString("GUIDECHECK", new Gson().toJson(m));
            editor.commit();
        } catch (Exception e) {
        }
    }
}
