/*
 * Loads the top category list and the extra top list from data built in code, then hands them to
 * subscribers through the default EventBus. Each load serializes the data from DynamicTopData2 to
 * JSON with Gson and parses it back as a response object, so the local data passes through the
 * same response checks. A response passes only with api code "200" and a non-empty list. Each
 * item's selected flag is then set from isDefaultOn, and the data object is posted. Any other
 * outcome, including an exception during parsing, only logs a warning.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.DynamicTopData2;
import com.bratetix.commonapp.module.dynamic.topview.extra.DynamicExTopData;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DynamicTopListHelper {
    private Application application;
    private Activity activity;
    public static final String TAG = "DynamicTopListHelper";

    /**
     * A new instance is created on every load, so each successful load posts a different object.
     */
    private DynamicTopData topData;
    private DynamicExTopData exTopData;

    public DynamicTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    /**
     * Serializes the built-in top list so it can run through the same parser as a JSON response.
     */
    private String buildTopJson() {
        Gson gson = new Gson();
        return gson.toJson(DynamicTopData2.dynamicTopList());
    }

    private String buildExTopJson() {
        Gson gson = new Gson();
        return gson.toJson(DynamicTopData2.extraTopList());
    }


    /**
     * Logs a failed load; the local data would fail the same way again, so it is not reloaded.
     */
    private void onExTopFailed() {
        Log.w(TAG, "Extra top list could not be loaded");
    }

    private void onTopFailed() {
        Log.w(TAG, "Top list could not be loaded");
    }

    /**
     * Runs on the calling thread; on success, the EventBus post is made before this method
     * returns.
     */
    public void loadExTopList() {
        exTopData = new DynamicExTopData();
        String json = buildExTopJson();
        parseExTopResponse(json);
    }

    /**
     * Same flow as loadExTopList, but for the main category list, posting a DynamicTopData.
     */
    public void loadTopList() {
        topData = new DynamicTopData();
        String json = buildTopJson();
        parseTopResponse(json);

    }

    /**
     * Example: a response with code "200" and three items, where only the second is marked
     * default-on, posts exTopData with only that item selected.
     */
    private void parseExTopResponse(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            DynamicExTopListResponse response = gson.fromJson(json, DynamicExTopListResponse.class);
            // Gson gives null for empty input, so a null response or a null api code throws here;
            // the exception is caught and treated as a failure.
            if (response.getApi_code().equals("200")) {
                ArrayList<DynamicExTopItem> topItems = response.data;
                if (!ListUtil.isEmptyOrNull(topItems)) {
                    for (DynamicExTopItem item : topItems) {
                        // Selection comes only from each item's default flag, so several items, or
                        // none, can start selected, depending on the data.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    exTopData.items = topItems;
                    EventBus.getDefault().post(exTopData);
                } else {
                    onExTopFailed();
                }
            } else {
                onExTopFailed();
            }
        } catch (Exception e) {
            onExTopFailed();
        }
    }

    /**
     * Mirror of parseExTopResponse for DynamicTopItem lists; on success it fills and posts
     * topData.
     */
    private void parseTopResponse(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            DynamicTopListResponse response = gson.fromJson(json, DynamicTopListResponse.class);
            // Same rules as the extra list: code "200" and a non-empty list, otherwise it fails.
            if (response.getApi_code().equals("200")) {
                ArrayList<DynamicTopItem> topItems = response.data;
                if (!ListUtil.isEmptyOrNull(topItems)) {
                    for (DynamicTopItem item : topItems) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    topData.items = topItems;
                    EventBus.getDefault().post(topData);
                } else {
                    onTopFailed();
                }
            } else {
                onTopFailed();
            }
        } catch (Exception e) {
            onTopFailed();
        }
    }
}
