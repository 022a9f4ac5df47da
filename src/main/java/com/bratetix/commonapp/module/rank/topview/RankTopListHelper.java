/*
 * Builds a rank tab list from local flavor builders, round-trips it through Gson JSON, and posts
 * the result on the default EventBus. Each public load method picks one builder, serializes its
 * response and hands the string to parseAndPublish. That method parses it back, requires api_code
 * "200" and a non-empty list, presets each item's selected flag from isDefaultOn, and posts the
 * shared RankTopData. Any failure reloads the default list instead.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.RankTopFlavors;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankTopListHelper {
    public static final String TAG = "RankTopListHelper";
    private Application application;
    private Activity activity;
    /**
     * One instance is reused for every post, so subscribers receive the same object each time with
     * its items replaced.
     */
    private RankTopData data;

    public RankTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        data = new RankTopData();
    }

    private String buildDefaultJson() {
        RankTopListResponse response = RankTopFlavors.buildRankTopList(activity.getResources());
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    private String buildTopJson() {
        RankTopListResponse response = RankTopFlavors.buildFamilyRankTopList(activity.getResources());
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    private String buildNoExtraJson() {
        RankTopListResponse response = RankTopFlavors.buildRoomRankList(activity.getResources(), false);
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    private void fallbackToDefault() {
        loadDefault();
    }

    /**
     * needExtra is passed straight to the room list builder; loadNoExtra is the same call with
     * false.
     */
    public void loadWithExtra(boolean needExtra) {
        String json = buildExtraJson(needExtra);
        parseAndPublish(json);
    }

    public void loadDefault() {
        String json = buildDefaultJson();
        parseAndPublish(json);
    }

    public void loadNoExtra() {
        String json = buildNoExtraJson();
        parseAndPublish(json);
    }

    private String buildExtraJson(boolean needExtra) {
        RankTopListResponse response = RankTopFlavors.buildRoomRankList(activity.getResources(), needExtra);
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    public void loadTop() {
        String json = buildTopJson();
        parseAndPublish(json);
    }

    /**
     * Each failure path (an api_code other than "200", null or empty data, or any exception while
     * parsing) falls back to loadDefault, which runs this method again on the default list.
     */
    private void parseAndPublish(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            RankTopListResponse response = gson.fromJson(json, RankTopListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<RankTopItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    for (RankTopItem item : list) {
                        // Selection is reset from isDefaultOn, so any selected value carried in
                        // the JSON is overwritten.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    this.data.items = list;
                    EventBus.getDefault().post(data);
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
