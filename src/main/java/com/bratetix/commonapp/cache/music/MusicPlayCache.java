/*
 * Keeps two separate records in two private SharedPreferences files. One is the music play list,
 * stored as a JSON list of MusicPlayItem. The other is the chosen play mode, stored as a JSON
 * MusicPlayCache object. The list methods touch only the list file and the mode methods only the
 * mode file, so each record can be saved on its own.
 */
package com.bratetix.commonapp.cache.music;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class MusicPlayCache implements Serializable{
    public static void saveCache(Application application, ArrayList<MusicPlayItem> pojo) {
        SharedPreferences sp = application.getSharedPreferences("MUSICPLAYLIST", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("MUSICPLAYLIST", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null, not an empty list, when no list is stored or the stored list fails to parse.
     */
    public static ArrayList<MusicPlayItem> getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("MUSICPLAYLIST", Activity.MODE_PRIVATE);
        String cache = sp.getString("MUSICPLAYLIST", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return null;
        }
        try {
            return new Gson().fromJson(cache, new MusicPlayListTypeToken().getType());//json格式转为类
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * These are the allowed playmode values. Being static, Gson leaves them out of the JSON, so
     * the stored object holds only playmode.
     */
    public static final int PLAY_MODE_CIRCLE=0;
    public static final int PLAY_MODE_RANDOM=1;
    public static final int PLAY_MODE_SINGLE=2;

    public int  playmode=PLAY_MODE_CIRCLE;


    /**
     * Stores the whole object, so pass one whose playmode is already set; a new MusicPlayCache
     * would store 0.
     */
    public static void savePlayMode(Application application, MusicPlayCache pojo) {
        SharedPreferences sp = application.getSharedPreferences("MUSICPLAYMODE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("MUSICPLAYMODE", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * A missing or unparsable record yields a new object whose playmode is PLAY_MODE_CIRCLE (0).
     */
    public static MusicPlayCache getPlayMode(Application application) {
        SharedPreferences sp = application.getSharedPreferences("MUSICPLAYMODE", Activity.MODE_PRIVATE);
        String cache = sp.getString("MUSICPLAYMODE", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return new MusicPlayCache();
        }
        try {
            return new Gson().fromJson(cache, new MusicPlayCacheTypeToken().getType());//json格式转为类
        } catch (Exception e) {
            return new MusicPlayCache();
        }
    }
}
