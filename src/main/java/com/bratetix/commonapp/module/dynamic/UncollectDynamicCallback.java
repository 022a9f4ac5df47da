/*
 * Handles the server's reply to an uncollect request started through DynamicDataManager, whose
 * current activity shows every message. When api_code is "200", it shows api_msg and posts a
 * NotifyDynamicData with iscollect "0" for this dynamic id, so screens subscribed to it can update
 * their collect button. Any other code shows api_msg as an error, and a body Gson cannot read
 * shows a JSON error and is reported as a parse error.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * On success shows the server's message and marks this dynamic no longer collected.
 */
class UncollectDynamicCallback extends HttpCallback {
    final String dynamicId;
    final DynamicDataManager owner;

    UncollectDynamicCallback(DynamicDataManager owner, String dynamicId) {
        this.owner = owner;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.currentActivity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            // A null result or a null api_code throws here, and the catch handles it as a parse
            // error.
            if (result.getApi_code().equals("200")) {
                owner.currentActivity.showSuccess(result.getApi_msg());
                NotifyDynamicData data = new NotifyDynamicData();
                data.iscollect = "0";
                data.dynamicId = dynamicId;
                EventBus.getDefault().post(data);
            } else {
                owner.currentActivity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
    }
}
