/*
 * Holds app settings as strings and flags, persists them as Gson JSON in the private "CONFIGCACHE"
 * preferences, and turns them into yes/no decisions. getCache falls back to a fresh default
 * instance when nothing is stored or parsing fails. The query methods write a default into a blank
 * string field on the object itself. That default is kept only if the object is later passed to
 * saveCache. canShowWelcome also asks LevelCache whether a level exists.
 */
package com.bratetix.commonapp.cache.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.level.LevelCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class ConfigCache implements Serializable {
    public boolean need_person_verify = true;
    public String show_info_level = "0";// 进场欢迎语的等级
    public String tuijianrenforce;// 是否强制推荐人，1或空强制，其他不强制
    public String needGiftBag; //送礼是否需要礼物背包
    public String needGiftCate;    //是否需要礼物分类，0不需要；1需要（默认）
    public String payroom_free_guizu; //收费房免等级
    public String little_video_time;
    public boolean isPkOn = true;
    public boolean isInAppSotre; // android端是否在应用商店上架
    public boolean forceMobile; // 是否需要强制填写手机号 ，默认false

    public void setForceMobile(String isForceMobile){
        // Only "1" sets the flag; null, empty or any other text clears it.
        if (StringUtil.isEmptyOrNull(isForceMobile)){
            forceMobile = false;
        } else {
            if ("1".equals(isForceMobile)){
                forceMobile = true;
            } else{
                forceMobile = false;
            }
        }
    }

    // 用来判断该包是否在应用商店上架
    public void setIsInAppStore(String isInAppStore){
        // Same mapping as setForceMobile: only "1" gives true.
        if (StringUtil.isEmptyOrNull(isInAppStore)){
            isInAppSotre = false;
        } else {
            if ("1".equals(isInAppStore)){
                isInAppSotre = true;
            } else{
                isInAppSotre = false;
            }
        }
    }

    public static ConfigCache getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CONFIGCACHE", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("CONFIGCACHE", "");
        if (StringUtil.isEmptyOrNull(json)) {
            return new ConfigCache();
        }

        try {//可能出现json转换异常
            // Gson uses the implicit no-argument constructor, so keys missing from the JSON keep
            // initializer values such as need_person_verify = true and isPkOn = true.
            return new Gson().fromJson(json, ConfigCache.class);
        } catch (Exception e) {
        }
        return new ConfigCache();
    }

    public static void saveCache(Application context, ConfigCache m) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CONFIGCACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            editor.putString("CONFIGCACHE", new Gson().toJson(m));
            editor.commit();
        } catch (Exception e) {
        }
    }

    public boolean canShowWelcome(String level) {
        try {
            if (LevelCache.getInstance().getLevel(level) == null){//未找到该等级时不展示
                return false;
            }
            // Compared as whole numbers: with show_info_level "3", level "5" shows and level "2"
            // does not; a null or non-numeric value on either side throws into the catch, which
            // shows the welcome.
            if ((long) Long.valueOf(level) >= (long) Long.valueOf(show_info_level)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public boolean forceTuiJianRen() {
        // Blank or "1" means a referrer is required; any other value, such as "0", makes it
        // optional.
        if (StringUtil.isEmptyOrNull(this.tuijianrenforce)) {
            return true;
        }
        if ("1".equals(this.tuijianrenforce)) {
            return true;
        } else {
            return false;
        }
    }

    //是否需要携带自己的礼物包
    public boolean needGiftBag() {
        if (StringUtil.isEmptyOrNull(this.needGiftBag)) {
            // A blank value becomes "0" and is checked again, so a missing setting reads as false
            // and the field keeps "0" afterwards.
            this.needGiftBag = "0";
            return needGiftBag();
        }
        if ("1".equals(this.needGiftBag)) {
            return true;
        } else {
            return false;
        }
    }

    //是否需要礼物分类
    public boolean needGiftCate() {
        if (StringUtil.isEmptyOrNull(this.needGiftCate)) {
            // A blank value becomes "1", so a missing setting reads as true.
            this.needGiftCate = "1";
            return needGiftCate();
        }
        if ("1".equals(this.needGiftCate)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canEntryPayRoom(int level) {
        if (StringUtil.isEmptyOrNull(this.payroom_free_guizu)) {
            // Blank defaults to 10 and is checked again: level 12 may enter, level 9 may not.
            this.payroom_free_guizu = String.valueOf(10);
            return canEntryPayRoom(level);
        }

        // A value that is not an integer ends in the catch and denies entry.
        try {//可能出现数字转换异常
            int free = Integer.valueOf(this.payroom_free_guizu);
            if (free == 0) { //免等级为0，任何等级都不能免费进入
                return false;
            }
            if (level >= free) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;

    }
}
