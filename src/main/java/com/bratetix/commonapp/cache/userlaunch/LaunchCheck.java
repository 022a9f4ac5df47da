/*
 * Tracks launch state for each user in the LAUNCHCHEKC preferences file: a daily launch counter
 * and three one-shot flags. launchePreOp runs first on each app start. It resets the counter when
 * the date changes and re-arms the flags, which checkLaunchCount, isFirstLunch and the bind-mobile
 * tip methods then read or consume. Every method reloads the record through getCache and writes it
 * back through saveCache, keyed by the current user id or by DEFAULT_KEY.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class LaunchCheck implements Serializable {
    /**
     * Storage key used when UserCache reports no valid user, so the logged-out state keeps a
     * record of its own.
     */
    public static final String DEFAULT_KEY = "nouser";
    public boolean justLaunch = true;// 刚刚启动应用
    public boolean justLaunch1 = true;// 刚刚启动应用
    public boolean needshowbindmobtip = true;// 是否显示绑定手机提示
    public int checkTime = 0;// 当天启动计数
    public String lastLaunchTime;// 上次启动日期

    /**
     * Gson calls this constructor, so fields missing from the stored JSON keep the defaults set
     * above.
     */
    public LaunchCheck() {
    }

    public static void launchePreOp(Application application)
    {
        LaunchCheck cache = getCache(application);
        String currentTime = DateUtil.getCurrentDate("yyyy-MM-dd");
        // A fresh record has a null lastLaunchTime, which also fails this test, so the first
        // launch starts the counter at zero.
        if (!currentTime.equals(cache.lastLaunchTime)) { // 不是同一天
            cache.checkTime = 0;
            cache.lastLaunchTime = currentTime;
        }
        cache.justLaunch = true;
        cache.justLaunch1 = true;
        cache.needshowbindmobtip = true;
        saveCache(application, cache);

    }

    public static boolean checkLaunchCount(Application application, int checkCount2)
    {
        LaunchCheck cache = getCache(application);
        // Only the first call after launchePreOp counts. With checkCount2 = 2, the day's launches
        // push checkTime to 1, 2 and 3 and return true, true and false.
        if (cache.justLaunch) {
            cache.justLaunch = false;
            cache.checkTime++;
            saveCache(application, cache);
        }
        if (cache.checkTime <= checkCount2) {
            return true;
        }
        return false;
    }

    public static boolean isFirstLunch(Application application) {
        LaunchCheck cache = getCache(application);
        // Returns true once per launch, then false until launchePreOp re-arms the flag.
        if (cache.justLaunch1) {
            cache.justLaunch1 = false;
            saveCache(application, cache);
            return true;
        }
        return false;
    }

    public static boolean needShowBindMobTip(Application application) {
        LaunchCheck cache = getCache(application);

        // launchePreOp sets this back to true, so closeShowBindMobTip hides the tip only until the
        // next launch.
        if (cache.needshowbindmobtip) {
            return true;
        }
        return false;
    }

    public static void closeShowBindMobTip(Application application) {
        LaunchCheck cache = getCache(application);
        cache.needshowbindmobtip = false;
        saveCache(application, cache);
    }

    public static LaunchCheck getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("LAUNCHCHEKC",
                Context.MODE_PRIVATE);

        UserCache userCache = UserCache.getInstance().getCache();
        // The key is resolved on every call, by the same rule that saveCache uses.
        String key = DEFAULT_KEY;
        if (userCache.validUser()) {
            key = userCache.userid;
        }

        String str = sp.getString(key, "");

        if (StringUtil.isEmptyOrNull(str)) {
            return new LaunchCheck();
        }
        try {
            Gson gson = new Gson();
            LaunchCheck cache = gson.fromJson(str, LaunchCheck.class);
            return cache;
        } catch (Exception e) {
            return new LaunchCheck();
        }
    }

    public static void saveCache(Application application, LaunchCheck cache) {
        SharedPreferences sp = application.getSharedPreferences("LAUNCHCHEKC",
                Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            String json = gson.toJson(cache);

            UserCache userCache = UserCache.getInstance().getCache();
            String key = DEFAULT_KEY;
            if (userCache.validUser()) {
                key = userCache.userid;
            }

            ed.putString(key, json);
            ed.commit();
        } catch (Exception e) {

        }
    }
}
