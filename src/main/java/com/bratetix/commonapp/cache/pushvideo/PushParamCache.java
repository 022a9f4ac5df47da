/*
 * Holds video push settings (width, frame rate, three bitrate levels and an I-frame value) and
 * stores them as one JSON string in private SharedPreferences. Callers load with getCache, change
 * values through the string setters, which fall back to the field defaults on bad input, and then
 * write back with saveCache. getCache and saveCache use the same preferences name and key, so the
 * two must change together.
 */
package com.bratetix.commonapp.cache.pushvideo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class PushParamCache implements Serializable {
    /**
     * The field initializers are the defaults, and each setter's catch branch repeats the same
     * number, so a changed default must be changed in its setter too.
     */
    public int push_video_w = 640;
    public int push_video_fps = 15;
    public int push_video_KBitrate_l = 650;
    public int push_video_KBitrate_m = 800;
    public int push_video_KBitrate_h = 950;
    public float push_video_IFrame = 1;




    public PushParamCache() {
    }

    /**
     * Integer.valueOf throws NumberFormatException on null, blank or non-integer text such as
     * "72.0", which restores 640; "720" stores 720.
     */
    public void setPush_video_w(String push_video_w) {
        try {
            this.push_video_w = Integer.valueOf(push_video_w);
        }catch (Exception e){
            this.push_video_w = 640;
        }
    }

    public void setPush_video_fps(String push_video_fps) {
        try {
            this.push_video_fps = Integer.valueOf(push_video_fps);
        }catch (Exception e){
            this.push_video_fps = 15;
        }
    }

    public void setPush_video_KBitrate_l(String push_video_KBitrate_l) {
        try {
            this.push_video_KBitrate_l = Integer.valueOf(push_video_KBitrate_l);
        }catch (Exception e){
            this.push_video_KBitrate_l = 650;
        }
    }

    public void setPush_video_KBitrate_m(String push_video_KBitrate_m) {
        try {
            this.push_video_KBitrate_m = Integer.valueOf(push_video_KBitrate_m);
        }catch (Exception e){
            this.push_video_KBitrate_m = 800;
        }
    }

    public void setPush_video_KBitrate_h(String push_video_KBitrate_h) {
        try {
            this.push_video_KBitrate_h = Integer.valueOf(push_video_KBitrate_h);
        }catch (Exception e){
            this.push_video_KBitrate_h = 950;
        }
    }

    /**
     * Float.valueOf accepts decimals, so "0.5" stores 0.5f. Null input throws NullPointerException
     * rather than NumberFormatException, and both are caught, resetting the value to 1.
     */
    public void setPush_video_IFrame(String push_video_IFrame) {
        try {
            this.push_video_IFrame = Float.valueOf(push_video_IFrame);
        }catch (Exception e){
            this.push_video_IFrame = 1;
        }
    }


    /**
     * Gson fills fields directly without calling the setters. Because a no-argument constructor
     * exists, fields missing from the stored JSON keep their initializer defaults.
     */
    public static PushParamCache getCache(Application app) {
        SharedPreferences cache = app.getSharedPreferences("PUSHPARAMCACHE", Context.MODE_PRIVATE);
        String string = cache.getString("PUSHPARAMCACHE", "");
        if (StringUtil.isEmptyOrNull(string)) {
            return new PushParamCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, PushParamCache.class);
        } catch (Exception e) {
            return new PushParamCache();
        }
    }

    /**
     * commit writes synchronously and its boolean result is ignored. Any exception is dropped, so
     * a failed save leaves the earlier JSON in place.
     */
    public static void saveCache(Application app, PushParamCache pushParamCache) {
        SharedPreferences cache = app.getSharedPreferences("PUSHPARAMCACHE", Context.MODE_PRIVATE);
        try {
            Editor edit = cache.edit();
            Gson gson = new Gson();
            edit.putString("PUSHPARAMCACHE", gson.toJson(pushParamCache));
            edit.commit();
        } catch (Exception e) {
        }
    }

}
