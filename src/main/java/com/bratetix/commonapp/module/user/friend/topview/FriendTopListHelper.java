/*
 * Builds the tab list for the friend top bar from the local sets in FriendTopData2. Each set goes
 * to JSON with Gson and is parsed back as a FriendTopListResponse. Each public load method
 * serializes one set and hands it to handleResponse. handleResponse sets every item's selected
 * flag from isDefaultOn and posts the list as a FriendTopData event. A thrown exception, an api
 * code other than "200", or empty data makes it load the default set instead.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.FriendTopData2;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendTopListHelper {
    private Application application;
    private Activity activity;
    private FriendTopData topData;
    public static final String TAG = "FriendTopListHelper";

    public FriendTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        // One FriendTopData is created per helper and posted again on every load with only its
        // items replaced, so subscribers keep getting the same object.
        topData = new FriendTopData();
    }

    /**
     * 构造默认json
     */
    private String buildDefaultJson() {
        Gson gson = new Gson();
        return gson.toJson(FriendTopData2.fanFavTopList(activity.getResources()));
    }

    /**
     * 构造在线json
     */
    private String buildOnlineJson() {
        Gson gson = new Gson();
        return gson.toJson(FriendTopData2.fanShouhuTopList(activity.getResources()));
    }

    /**
     * 构造副模块json
     */
    private String buildSecondaryJson() {
        Gson gson = new Gson();
        return gson.toJson(FriendTopData2.recommendFavTopList(activity.getResources()));
    }


    private void fallbackToDefault() {
        loadDefaultList();
    }

    public void loadOnlineList() {
        String json = buildOnlineJson();
        handleResponse(json);
    }

    public void loadSecondaryList() {
        String json = buildSecondaryJson();
        handleResponse(json);
    }

    public void loadDefaultList() {
        String json = buildDefaultJson();
        handleResponse(json);
    }


    private void handleResponse(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            FriendTopListResponse response = gson.fromJson(json, FriendTopListResponse.class);
            // A null api code or null response throws here and lands in the catch, which also
            // falls back to the default set.
            if (response.getApi_code().equals("200")) {
                ArrayList<FriendTopItem> data = response.data;
                if (!ListUtil.isEmptyOrNull(data)) {
                    for (FriendTopItem item : data) {
                        // Selection is rebuilt from isDefaultOn on each load, so a selection made
                        // before reloading is not kept.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    topData.items = data;
                    EventBus.getDefault().post(topData);
                } else {
                    fallbackToDefault();
                }
            } else {
                fallbackToDefault();
            }
        } catch (Exception e) {
            fallbackToDefault();
        }

    }
}
