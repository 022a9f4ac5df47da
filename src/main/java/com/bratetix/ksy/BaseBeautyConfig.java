/*
 * Stores the three base beauty levels (grind, white, red) and the front-camera mirror flag as one
 * Gson JSON string. The string lives under the key BEAUTYCONFIG_BASE in a private
 * SharedPreferences file of the same name. getBaseBeautyConfig overwrites the fields from storage,
 * saveBaseBeautyConfig writes them back, and the overridden getters expose the levels through
 * BeautyConfigImp.
 */
package com.bratetix.ksy;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class BaseBeautyConfig extends BeautyConfigImp {
    public boolean mMirrorPush = false;
    public float nowGrind = 70;
    public float nowWhite = 60;
    public float nowRed = 35;

    public void getBaseBeautyConfig(Context context) {
        BaseBeautyConfig cfig = new BaseBeautyConfig();
        SharedPreferences sp = context.getSharedPreferences("BEAUTYCONFIG_BASE",Context.MODE_PRIVATE);
        String json = sp.getString("BEAUTYCONFIG_BASE","");
        try {
            // Gson returns null for the empty default, which leaves the fields untouched. A parse
            // failure keeps the fresh instance, which resets the fields to 70, 60, 35 and no
            // mirror.
            cfig = new Gson().fromJson(json,BaseBeautyConfig.class);
        } catch (Exception e) {

        }
        if (cfig != null) {
            nowGrind = cfig.nowGrind;
            nowRed = cfig.nowRed;
            nowWhite = cfig.nowWhite;
            mMirrorPush = cfig.mMirrorPush;
        }
    }

    @Override
    public float getBaseGrind() {
        return nowGrind;
    }

    @Override
    public float getBaseRed() {
        return nowRed;
    }

    @Override
    public float getBaseWhite() {
        return nowWhite;
    }

    public void saveBaseBeautyConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BEAUTYCONFIG_BASE",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        BaseBeautyConfig cfig = new BaseBeautyConfig();
        cfig.nowGrind = nowGrind;
        cfig.nowRed = nowRed;
        cfig.nowWhite = nowWhite;
        cfig.mMirrorPush = mMirrorPush;
        String json = null;
        try {
            json = new Gson().toJson(cfig);
            edit.putString("BEAUTYCONFIG_BASE",json);
        } catch (Exception e) {

        }

        // commit writes synchronously. If serialization threw, nothing was put and the stored
        // value stays as it was.
        edit.commit();
    }
}
