/*
 * Turns the guard list HTTP reply into the request's listData event. Both the success path and the
 * failure path end in a post, so the subscriber hears back either way.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Parses the guard options and posts the request's shared ShouHuBuyListData, with a null response
 * for anything but code 200.
 */
class ShouHuListCallback extends HttpCallback {
    final ShouHuBuyRequest owner;

    ShouHuListCallback(ShouHuBuyRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            // An empty body makes fromJson return null and getApi_code throw; that lands in the
            // catch and is reported as a parse error.
            ShouHuListResponse response = new Gson().fromJson(result, ShouHuListResponse.class);
            owner.listData.response = "200".equals(response.getApi_code()) ? response : null;
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportParseError(message, result);
            owner.listData.response = null;
        }
        // The same listData object is posted every time and is overwritten before each post.
        EventBus.getDefault().post(owner.listData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        owner.listData.response = null;
        EventBus.getDefault().post(owner.listData);
    }
}
