/*
 * Holds two maps of UserLevel keyed by level id, an ordinary one and an anchor one. They live in
 * static fields and are backed by two keys of one private SharedPreferences file. Lookups use the
 * in-memory map first and fall back to parsing the stored JSON, and getLevel keeps the loaded map.
 * The Application used for storage is set only by getInstance, so getInstance must run before any
 * save or load, or mApp is null.
 */
package com.bratetix.commonapp.cache.level;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;

import java.io.Serializable;
import java.util.HashMap;

import lib.util.StringUtil;

public class LevelCache implements Serializable {

    /**
     * These are static, so every caller shares them; null means the map has not yet been loaded or
     * saved in this process.
     */
    public static HashMap<String, UserLevel> levels;
    public static HashMap<String, UserLevel> levels_show;
    public static LevelCache mLevelCache;

    public static Application mApp;

    public static LevelCache getInstance() {
        return getInstance(App.getApp());
    }

    /**
     * Creates the single instance lazily and records the first Application it is given; later
     * calls with another Application keep the first one.
     */
    public static LevelCache getInstance(Application app) {
        if (mLevelCache == null) {
            mLevelCache = new LevelCache();
        }
        if (mApp == null) {
            mApp = app;
        }
        return mLevelCache;
    }

    public void saveCache(HashMap<String, UserLevel> pojo) {
        saveCache(pojo, false);
    }

    /**
     * The in-memory map is set before the write, so readers in this process see the new map
     * whatever happens to the stored copy.
     */
    private void saveCache(HashMap<String, UserLevel> pojo, boolean isAnchor) {
        if (isAnchor) {
            levels_show = pojo;
        } else {
            levels = pojo;
        }
        SharedPreferences sp = mApp.getSharedPreferences("LEVELCACHE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            if (isAnchor) {
                editor.putString("LEVELCACHEANCHOR", pojoString);
            } else {
                editor.putString("LEVELCACHE", pojoString);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }

    public HashMap<String, UserLevel> getCache() {
        return getCache(false);
    }

    public HashMap<String, UserLevel> getCacheAnchor() {
        return getCache(true);
    }

    /**
     * When no map is in memory, this parses the stored JSON without assigning it to the static
     * field, so each such call parses again and returns a new map. It returns null when nothing is
     * stored or parsing fails.
     */
    private HashMap<String, UserLevel> getCache(boolean isAnchor) {
        if (isAnchor) {
            if (levels_show != null) {
                return levels_show;
            }
        } else {
            if (levels != null) {
                return levels;
            }
        }
        SharedPreferences sp = mApp.getSharedPreferences("LEVELCACHE", Activity.MODE_PRIVATE);
        String cache = "";
        if (isAnchor) {
            cache = sp.getString("LEVELCACHEANCHOR", "");
        } else {
            cache = sp.getString("LEVELCACHE", "");
        }
        if (StringUtil.isEmptyOrNull(cache)) {
            return null;
        }
        try {
            return new Gson().fromJson(cache, new LevelMapTypeToken(this).getType());//json格式转为类
        } catch (Exception e) {
            return null;
        }
    }

    public UserLevel getLevelAnchor(String id) {
        return getLevel(id, true);
    }

    public UserLevel getLevel(String id) {
        return getLevel(id, false);
    }

    /**
     * An id such as "12_3" is split at the underscore: "12" becomes the map key, and "_3.png" is
     * passed to getRealInfo along with ".png". The UserLevel returned is the shared object from
     * the map, so getRealInfo changes it for every holder.
     */
    private UserLevel getLevel(String id, boolean isAnchor) {
        if (StringUtil.isEmptyOrNull(id)) {
            return null;
        }
        //判断是否有下划线，如果有需要处理
        String nums = "";
        String endstr = ".png";
        if (id.contains("_")) {
            String[] split = id.split("_");
            id = split[0];
            nums = "_" + split[1] + endstr;
        }
        UserLevel level = null;
        if (isAnchor) {
            if (levels_show == null) {
                levels_show = getCacheAnchor();
                if (levels_show != null) {
                    level = levels_show.get(id);
                }
            } else {
                level = levels_show.get(id);
            }
        } else {
            if (levels == null) {
                levels = getCache();
                if (levels != null) {
                    level = levels.get(id);
                }
            } else {
                level = levels.get(id);
            }
        }
        if (level != null) {
            level.getRealInfo(endstr, nums);
        }
        return level;
    }

    /**
     * Loads and keeps the anchor map if needed; true means the map exists, not that it has
     * entries.
     */
    public boolean hasAnchorLevel() {
        if (levels_show == null) {
            levels_show = getCacheAnchor();
            if (levels_show == null) {
                return false;
            }
        }
        return true;
    }

    public boolean hasAnchorLevel(String id) {
        UserLevel level = getLevelAnchor(id);
        return level != null;
    }

    public void saveCacheAnchor(HashMap<String, UserLevel> pojo) {
        saveCache(pojo, true);
    }
}
