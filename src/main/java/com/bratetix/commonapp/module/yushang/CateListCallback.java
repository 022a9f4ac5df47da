/*
 * Parses the category reply with Gson and writes the outcome into the api's shared cateListData,
 * then posts that same object on the default EventBus. Every path posts once, whether it ends in
 * success, a non-200 code, a parse error or a network failure, so a subscriber always gets a
 * reply. Only the list field changes between posts.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YSCateListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the category list. Any code but 200, a parse error or a network failure posts it empty.
 */
class CateListCallback extends HttpCallback {
    /**
     * Supplies the shared event object and the Application used for parse error reports.
     */
    final YuShangProductApi api;

    CateListCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            YSCateListResponse response = new Gson().fromJson(result, YSCateListResponse.class);
            // Comparing against the literal copes with a null code. A null response from an empty
            // body throws and lands in the catch.
            if ("200".equals(response.getApi_code())) {
                api.cateListData.list = response.data;
            } else {
                api.cateListData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.cateListData.list = null;
        }
        // Posted after every branch of the try, including after a parse error.
        EventBus.getDefault().post(api.cateListData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        api.cateListData.list = null;
        EventBus.getDefault().post(api.cateListData);
    }
}
