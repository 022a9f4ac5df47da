/*
 * Persists the last coordinates and city as one Gson JSON string in SharedPreferences under
 * CacheKeys.LOCATIONCACHE, which serves as both file name and entry key. getCache returns the
 * stored copy or, when none is stored or it fails to parse, a new instance with all fields null;
 * saveCache replaces the stored string with the whole object.
 */
package com.bratetix.commonbase.cache.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.CacheKeys;

import java.io.Serializable;

import lib.util.StringUtil;

public class LocationCache implements Serializable {

    //location
    public String lat;//纬度
    /**
     * Latitude and longitude are held as Strings, so Gson writes and reads them as given with no
     * numeric conversion.
     */
    public String lng;//经度
    public String cityCode;
    public String cityName;

    public LocationCache() {

    }

    public static LocationCache getCache(Application application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.LOCATIONCACHE, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(CacheKeys.LOCATIONCACHE, "");
        if (StringUtil.isEmptyOrNull(result)) {
            return new LocationCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(result, LocationCache.class);
        } catch (Exception e) {

        }
        return new LocationCache();
    }

    /**
     * Writes under the same key getCache reads; Gson serialises a null cache as the text null, and
     * getCache then returns null rather than a new instance.
     */
    public static void saveCache(Application application, LocationCache cache) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.LOCATIONCACHE, Context.MODE_PRIVATE);
        try {
            Editor e = sharedPreferences.edit();
            Gson gson = new Gson();
            e.putString(CacheKeys.LOCATIONCACHE, gson.toJson(cache));
            e.commit();
        } catch (Exception e) {

        }
    }


}
