/*
 * Builds the home top list from local flavor data, serializes it to JSON with Gson, parses it back
 * as a HomeTopListResponse and posts the result on the EventBus. loadData is the entry point.
 * handleResponse sets each item's default selection before posting, and any non-200 code, empty
 * list or parse failure goes to reload for one more attempt. The same HomeTopData instance is
 * reused, so every post carries one object whose items field is replaced.
 */
package com.bratetix.commonapp.module.home.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.home.top.HomeTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeTopListHelper {
    private Application application;
    public static final String TAG = "HomeTopListHelper";

    private Activity activity;
    private HomeTopData data;
    private boolean reloading;

    public HomeTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        data = new HomeTopData();
    }

    private String buildRequestJson() {
        Gson gson=new Gson();
        Object request= com.bratetix.commonapp.flavors.HomeTopData.homeTopList();
        return gson.toJson(request);
    }

    /**
     * reload runs loadData again with the same local input, once per load, so a lasting failure
     * does not recurse.
     */
    private void reload() {
        if (reloading) {
            Log.w(TAG, "home top list could not be loaded");
            return;
        }
        reloading = true;
        try {
            loadData();
        } finally {
            reloading = false;
        }
    }

    public void loadData() {
        String json = buildRequestJson();
        handleResponse(json);
    }

    private void handleResponse(String json) {
        try {
            Log.d("HomeTopListHelper", json);
            Gson gson=new Gson();
            HomeTopListResponse response = gson.fromJson(json, HomeTopListResponse.class);
            // A null response from Gson, or a null api code, throws here and lands in the catch,
            // which reloads just as a non-200 code does.
            if (response.getApi_code().equals("200")) {
                ArrayList<HomeTopItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    // Selection is reset from isDefaultOn on every load, so earlier taps do not
                    // survive a reload.
                    for (HomeTopItem item : list) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        }else {
                            item.selected = false;
                        }
                    }
                    data.items = list;
                    EventBus.getDefault().post(data);
                } else {
                    reload();
                }

            } else {
                reload();
            }
        } catch (Exception e) {
            reload();
        }
    }


}
