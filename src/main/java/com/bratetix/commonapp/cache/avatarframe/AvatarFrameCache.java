/*
 * Keeps one process-wide list of avatar frame items in memory, mirrored as Gson JSON under one
 * private SharedPreferences file and key, plus a list of item ids currently being loaded.
 * getInstance creates the single object. getCache reads the stored JSON only while the in-memory
 * list is null, and saveCache replaces memory and storage together. addLoading and removeLoading
 * let callers mark an id as in flight, so the same id is not queued twice.
 */
package com.bratetix.commonapp.cache.avatarframe;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 数据缓存-头像框
 */
public class AvatarFrameCache implements Serializable {

    private static AvatarFrameCache mThis;

    public static AvatarFrameCache getInstance() {

        // First access also runs saveCache with null, which clears the in-memory list and
        // overwrites the stored JSON with Gson's text for null.
        if (mThis == null) {
            mThis = new AvatarFrameCache();
            mThis.saveCache(App.getApp(), null);
        }
        return mThis;
    }


    private ArrayList<AvatarItem> mCache;
    private ArrayList<String> mLoadings; //正在加载的项

    public int queryCacheNum = 0;


    //是否原先未包含，成功加入
    public boolean addLoading(String id) {
        if (mLoadings == null) {
            mLoadings = new ArrayList<>();
        }
        // Returns true only when id is non-null and not yet present: addLoading("7") gives true,
        // and a second addLoading("7") gives false until removeLoading("7") runs; a null id is
        // never added.
        if (id != null) {
            if (mLoadings.contains(id)) {
                return false;
            } else {
                mLoadings.add(id);
                return true;
            }
        }
        return false;
    }

    public ArrayList<AvatarItem> getCache(Application context) {
        // Storage is read only when no list is in memory; after a load or save, later calls return
        // the held list without touching storage.
        if (mCache == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("AVATARFRAMECACHE", Context.MODE_PRIVATE);
            String json = sharedPreferences.getString("AVATARFRAMECACHE", "");
            if (StringUtil.isEmptyOrNull(json)) {
                mCache = null;
            } else {
                try {//可能出现json转换异常
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // AvatarItem objects for the list.
                    AvatarItemListTypeToken listTypeToken = new AvatarItemListTypeToken(this);
                    mCache = new Gson().fromJson(json, listTypeToken.getType());
                } catch (Exception e) {
                    mCache = null;
                }
            }
        }
        return mCache;
    }

    public void removeLoading(String id) {
        if (mLoadings != null) {
            mLoadings.remove(id);
        }
    }

    public void saveCache(Application context, ArrayList<AvatarItem> newlist) {
        // Memory is set before the write, so getCache returns the new list even if persisting
        // throws.
        this.mCache = newlist;
        SharedPreferences sharedPreferences = context.getSharedPreferences("AVATARFRAMECACHE", Context.MODE_PRIVATE);
        try {
            Editor editor = sharedPreferences.edit();
            editor.putString("AVATARFRAMECACHE", new Gson().toJson(newlist));
            // commit writes synchronously on the calling thread; its boolean result and any
            // exception are discarded.
            editor.commit();
        } catch (Exception e) {
        }
    }
}
