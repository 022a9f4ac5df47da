/*
 * Parses one page of a user's products with Gson, stores its data in the api's shared
 * userProductListData, and posts that object on the default EventBus. Every outcome ends in a
 * single post, and any failure, whether a non-200 code, a parse error or a network error, leaves
 * list null.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts one page of a user's products. Any code but 200, a parse error or a network failure posts it empty.
 */
class UserProductListCallback extends HttpCallback {
    /**
     * Holds userProductListData, overwritten by each reply, and the Application used for parse
     * reports.
     */
    final YuShangProductApi api;

    UserProductListCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ProduceListResponse response = new Gson().fromJson(result, ProduceListResponse.class);
            // A null code fails here without throwing, and a null response throws into the catch.
            if ("200".equals(response.getApi_code())) {
                api.userProductListData.list = response.data;
            } else {
                api.userProductListData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.userProductListData.list = null;
        }
        // Posted after the try whatever its outcome.
        EventBus.getDefault().post(api.userProductListData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // A network failure clears list so an older page is not posted again.
        api.userProductListData.list = null;
        EventBus.getDefault().post(api.userProductListData);
    }
}
