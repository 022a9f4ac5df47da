/*
 * Parses the fan-list response into the loader's shared FGUserListData and posts that holder on
 * EventBus in every case. The list is set only when api_code is "200". A different code, a parse
 * failure or a network failure sets it to null, so subscribers see null for any failure.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.fgusers.FGUserListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class FGUserListCallback extends HttpCallback {
    final FGDataLoader loader;

    FGUserListCallback(FGDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            FGUserListResponse response = new Gson().fromJson(result, FGUserListResponse.class);
            if ("200".equals(response.getApi_code())) {
                loader.fgUserListData.list = response.data;
            } else {
                loader.fgUserListData.list = null;
            }
        } catch (Exception e) {
            // A malformed body lands here and is reported, as does an empty one, where Gson
            // returns null and getApi_code throws; either way the list becomes null.
            HttpHelper.getInstance(loader.application).reportParseError(message, result);
            loader.fgUserListData.list = null;
        }
        EventBus.getDefault().post(loader.fgUserListData);
    }

    @Override
    public void onFailure(CallMessage simultaneousThrowableMSGBase, Throwable cause) {
        super.onFailure(simultaneousThrowableMSGBase, cause);
        // Failure is posted too, so a failed request still produces an event for subscribers.
        loader.fgUserListData.list = null;
        EventBus.getDefault().post(loader.fgUserListData);
    }
}
