/*
 * Fills the manager's shared topPayListStatus from a top-pay list reply and always posts it on the
 * EventBus. On api_code 200, it copies the data list and the two payment-type fields. Any other
 * code, a network failure or a parse error sets list to null, while the two type fields keep their
 * earlier values.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class VideoTopPayCallback extends HttpCallback {
    final DynamicDataManager owner;

    VideoTopPayCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.currentActivity.showNetError();
        owner.topPayListStatus.list = null;
        EventBus.getDefault().post(owner.topPayListStatus);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            VideoTopPayListResponse response = new Gson().fromJson(json, VideoTopPayListResponse.class);
            // Calling equals on the "200" literal sends a null api_code down the non-200 path
            // instead of throwing.
            if ("200".equals(response.getApi_code())) {
                owner.topPayListStatus.list = response.data;
                owner.topPayListStatus.androidalitype = response.androidalitype;
                owner.topPayListStatus.androidwxtype = response.androidwxtype;

            } else {
                owner.topPayListStatus.list = null;

            }

        } catch (Exception e) {
            owner.topPayListStatus.list = null;
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
        // Posted after both branches and after the parse-error branch, so subscribers always get
        // the updated status.
        EventBus.getDefault().post(owner.topPayListStatus);
    }
}
