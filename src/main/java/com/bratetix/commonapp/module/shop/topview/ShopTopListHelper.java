/*
 * Produces the shop tab list locally from the flavor's createShopTopResponse, turns it into JSON
 * with Gson and parses it back, then posts it on EventBus as a ShopTopData. Before posting, each
 * item's selected flag is reset from isDefaultOn. One ShopTopData instance is reused for every
 * post, so subscribers receive the same object with new items and type. setDataType must be called
 * before load for the posted type to change. An empty list, an api_code other than "200" or any
 * exception goes to notifyEmpty, which calls load again.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopTopListHelper {

    public static final String TAG = "ShopTopListHelper";
    private Application application;
    private Activity activity;
    private ShopTopData topData;
    private int dataType = 0;

    public ShopTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        topData = new ShopTopData();
    }

    /**
     * Serializes the locally built response so that parseResponse handles it the same way it would
     * handle a response string.
     */
    private String buildRequestJson() {
        ShopTopListResponse shopTopResponse = com.bratetix.commonapp.flavors.ShopTopData.createShopTopResponse(activity.getResources());
        Gson gson = new Gson();
        return gson.toJson(shopTopResponse);
    }

    private void notifyEmpty() {
        load();
    }


    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void load() {
        parseResponse(buildRequestJson());
    }

    private void parseResponse(String responseString) {
        try {
            Log.d(TAG, responseString);
            Gson gson = new Gson();
            ShopTopListResponse response = gson.fromJson(responseString, ShopTopListResponse.class);
            // Anything other than "200" is treated like an empty list.
            if (response.getApi_code().equals("200")) {
                ArrayList<ShopTopItem> items = response.data;
                if (ListUtil.isEmptyOrNull(items)) {
                    notifyEmpty();
                } else {
                    // Only items that report isDefaultOn start out selected; every other item is
                    // cleared.
                    for (ShopTopItem item : items) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    topData.items = items;
                    // The type comes from setDataType at the moment of posting, with 0 as the
                    // default.
                    topData.type = dataType;
                    EventBus.getDefault().post(topData);
                }
            } else {
                notifyEmpty();
            }
        } catch (Exception e) {
            // Parse errors, and a response whose api_code is null, also end up here.
            notifyEmpty();
        }
    }

}
