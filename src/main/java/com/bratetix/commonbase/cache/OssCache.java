/*
 * Holds upload settings for either an Aliyun OSS bucket or an HTTP upload endpoint and persists
 * them as one Gson JSON string in SharedPreferences. getCache reads the string stored under
 * CacheKeys.OssCache in the private preferences file of the same name and rebuilds the object, and
 * saveCache serialises the whole object back under that key. A caller changes fields on a loaded
 * instance and then passes it to saveCache, since nothing is written before that call.
 */
package com.bratetix.commonbase.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.CacheKeys;

import java.io.Serializable;

import lib.util.StringUtil;

public class OssCache implements Serializable {
    public static final String VIDEO_UPLOAD_TYPE_ALIYUN = "aliyun";
    public static final String VIDEO_UPLOAD_TYPE_API = "api";

    //aliyun
    public String upload_file_type;
    public String upload_file_aliyun_oss_domain;//阿里云上传域名
    public String upload_file_aliyun_access_id;//阿里云的AccessKeyId
    public String upload_file_aliyun_access_key;//阿里云的AccessKeySecrect
    public String upload_file_aliyun_oss_name;//阿里云oss仓库的名称
    /**
     * Field initialisers run in the no-arg constructor, and Gson uses that constructor when one
     * exists, so a directory key missing from the stored JSON keeps the default path shown here.
     */
    public String upload_file_aliyun_filedir = "static_data/uploaddata/photo/";//阿里云上传文件的路径


    //api
    public String upload_file_api_address;//接口上传地址
    public String upload_mult_file_api_address;//接口多文件上传地址
    public String upload_file_api_radio_address;

    public String upload_file_aliyun_filedir_skill = "static_data/uploaddata/skill/";//阿里云上传技能的文件路径
    public String upload_file_aliyun_radio_intro_filedir = "static_data/uploaddata/users/";//阿里云上传音频自我介绍的文件路径

    public OssCache() {

    }

    /**
     * Returns a fresh default instance when nothing is stored, the stored string is empty, or
     * parsing throws, so callers need no null check on those paths.
     */
    public static OssCache getCache(Application application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.OssCache, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(CacheKeys.OssCache, "");
        if (StringUtil.isEmptyOrNull(result)) {
            return new OssCache();
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(result, OssCache.class);
        } catch (Exception e) {

        }
        return new OssCache();
    }

    /**
     * Overwrites the whole stored entry with this object's JSON; Gson leaves out null fields by
     * default, so a directory field set to null comes back with its initialiser default on the
     * next getCache.
     */
    public static void saveCache(Application application, OssCache cache) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(CacheKeys.OssCache, Context.MODE_PRIVATE);
        try {
            Editor e = sharedPreferences.edit();
            Gson gson = new Gson();
            e.putString(CacheKeys.OssCache, gson.toJson(cache));
            // commit writes to disk before returning, so this blocks the calling thread until the
            // write ends.
            e.commit();
        } catch (Exception e) {

        }
    }

}
