/*
 * Reads the mall's index reply with Gson, copies hot_shop and hot_product into the api's shared
 * hotData, and posts that object on the default EventBus. Both fields are set or cleared together
 * on every path, so a post never mixes one list from a new reply with the other from an older one.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuShangExtraResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the mall's hot shops and products. Any code but 200, a parse error or a network failure posts it empty.
 */
class HotIndexCallback extends HttpCallback {
    /**
     * Holds hotData, which every reply overwrites, and the Application used for parse reports.
     */
    final YuShangProductApi api;

    HotIndexCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            YuShangExtraResponse response = new Gson().fromJson(result, YuShangExtraResponse.class);
            if ("200".equals(response.getApi_code())) {
                // Either list may still be null here if the reply left it out.
                api.hotData.hot_shop = response.hot_shop;
                api.hotData.hot_product = response.hot_product;
            } else {
                api.hotData.hot_shop = null;
                api.hotData.hot_product = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.hotData.hot_shop = null;
            api.hotData.hot_product = null;
        }
        // Posted on every success path, including after a parse error.
        EventBus.getDefault().post(api.hotData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // Also cleared on network failure, so lists from an earlier call are not posted again.
        api.hotData.hot_shop = null;
        api.hotData.hot_product = null;
        EventBus.getDefault().post(api.hotData);
    }
}
