/*
 * Handles the reply to unliking a dynamic item. On api_code 200, it posts a NotifyDynamicData for
 * the constructor's id with islike "0" and like_num -1; otherwise it shows the server message. A
 * network failure shows a network error, and a parse failure shows a JSON error and reports the
 * raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UnlikeDynamicCallback extends HttpCallback {
    final String dynamicId;
    final DynamicDataManager owner;

    UnlikeDynamicCallback(DynamicDataManager owner, String str) {
        this.owner = owner;
        this.dynamicId = str;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.currentActivity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                NotifyDynamicData data = new NotifyDynamicData();
                // Mirrors LikeDynamicCallback, which posts 1 and "1" for the same id; comment_num
                // stays 0 in both.
                data.like_num = -1;
                data.comment_num = 0;
                data.islike = "0";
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
