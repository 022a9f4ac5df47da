/*
 * Keeps the app's server addresses (hall page, API, several websocket endpoints, list, image, IM,
 * room share, RTC and zww hosts) as one JSON string under a single key in a private
 * SharedPreferences file. saveCache writes the whole object, so each save replaces every address
 * at once.
 */
package com.bratetix.commonapp.cache.host;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class HostCache implements Serializable {
    public String gamehallurl;// 大厅的网址
    public String api_host;
    public String websocket_host;
    public String websocket_yuyin;// 语音的websocket 地址
    public String websocket_1v1;
    public String websocket_secret;
    public String list_host;
    public String img_host;
    public String im_host;
    public String room_share_address;
    public String rtc_url;
    public String zww_host;

    public static void saveCache(Application application, HostCache pojo) {
        SharedPreferences sp = application.getSharedPreferences("HOSTCACHE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("HOSTCACHE", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new HostCache with every address null when the stored text is empty or cannot be
     * parsed, so these paths give callers an object rather than null.
     */
    public static HostCache getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("HOSTCACHE", Activity.MODE_PRIVATE);
        String cache = sp.getString("HOSTCACHE", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return new HostCache();
        }
        try {
            return new Gson().fromJson(cache, HostCache.class);//json格式转为类
        } catch (Exception e) {
            return new HostCache();
        }
    }
}
