/*
 * Shows the server's api_msg as a success message for any reply that parses, whatever its
 * api_code. A network failure shows a network error, and a parse failure shows a JSON error and
 * reports the raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ShowMessageCallback extends HttpCallback {
    final DynamicDataManager owner;

    ShowMessageCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.currentActivity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {

        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            owner.currentActivity.showSuccess(result.getApi_msg());

        } catch (Exception e) {
            // Also reached when the body parses to null, because reading api_msg then throws.
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
    }
}
