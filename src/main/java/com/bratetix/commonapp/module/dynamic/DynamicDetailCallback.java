/*
 * Calls the manager's updateDynamicDetail with the parsed DynamicItem when api_code is 200. It
 * passes null instead on a network failure, any other code or a parse error. Each failing path
 * also shows a network, server or JSON error on the current activity, and a parse error also
 * reports the raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class DynamicDetailCallback extends HttpCallback {
    final DynamicDataManager owner;

    DynamicDetailCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.updateDynamicDetail(null);
        owner.currentActivity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            DynamicItem item = new Gson().fromJson(json, DynamicItem.class);
            // DynamicItem doubles as the response envelope, so api_code and api_msg are read from
            // the item itself.
            if (item.getApi_code().equals("200")) {
                owner.updateDynamicDetail(item);
            } else {
                owner.updateDynamicDetail(null);
                owner.currentActivity.showError(item.getApi_msg());
            }
        } catch (Exception e) {
            owner.updateDynamicDetail(null);
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
    }
}
