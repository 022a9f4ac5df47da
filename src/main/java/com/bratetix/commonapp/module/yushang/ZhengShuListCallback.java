/*
 * Parses the certificate-list reply with Gson, writes the page into the api's shared
 * userZhengShuListData object, and posts that same object on the default EventBus. Every reply,
 * good or bad, reuses and overwrites one instance, so subscribers always read its list field
 * afresh.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts one page of a user's certificates. Any code but 200, a parse error or a network failure posts it empty.
 */
class ZhengShuListCallback extends HttpCallback {
    final YuShangProductApi api;

    ZhengShuListCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            YXTZhengShuListResponse response = new Gson().fromJson(result, YXTZhengShuListResponse.class);
            // Comparing from the literal side keeps a null api_code on the non-200 path. A null
            // response from Gson fails here and ends in the catch below.
            if ("200".equals(response.getApi_code())) {
                api.userZhengShuListData.list = response.data;
            } else {
                api.userZhengShuListData.list = null;
            }
        } catch (Exception e) {
            // The raw body is reported before the list is cleared.
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.userZhengShuListData.list = null;
        }
        // Posting after both branches gives subscribers exactly one event per reply.
        EventBus.getDefault().post(api.userZhengShuListData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        api.userZhengShuListData.list = null;
        EventBus.getDefault().post(api.userZhengShuListData);
    }
}
