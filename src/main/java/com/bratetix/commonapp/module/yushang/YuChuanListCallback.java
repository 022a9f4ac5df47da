/*
 * Parses one page of a user's boats with Gson into YuChuanListResponse, stores its data in the
 * api's shared yuChuanListData, and posts that object on the default EventBus. Each outcome posts
 * exactly once, and anything but a 200 reply leaves list null.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuChuanListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts one page of a user's boats. Any code but 200, a parse error or a network failure posts it empty.
 */
class YuChuanListCallback extends HttpCallback {
    /**
     * Supplies yuChuanListData, reused for every reply, and the Application for parse reports.
     */
    final YuShangProductApi api;

    YuChuanListCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            YuChuanListResponse response = new Gson().fromJson(result, YuChuanListResponse.class);
            // A null code fails the check, and a null response throws into the catch.
            if ("200".equals(response.getApi_code())) {
                api.yuChuanListData.list = response.data;
            } else {
                api.yuChuanListData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.yuChuanListData.list = null;
        }
        // Posted after the try whatever its outcome, so each reply gives one event.
        EventBus.getDefault().post(api.yuChuanListData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // A network failure posts the same object with list cleared.
        api.yuChuanListData.list = null;
        EventBus.getDefault().post(api.yuChuanListData);
    }
}
