/*
 * Turns the group list response into a new GroupListData and always posts it, so the list screen
 * hears back on every outcome.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupListData;
import com.bratetix.commonapp.pojo.message.GroupListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts the groups the current user is in; a failure posts an unsuccessful empty result.
 */
class GroupListCallback extends HttpCallback {
    final MessageController messageController;

    GroupListCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        // A fresh object for each response, unlike the shared event objects the chat and group
        // detail callbacks reuse.
        GroupListData data = new GroupListData();
        try {
            GroupListResponse response = new Gson().fromJson(json, GroupListResponse.class);
            data.success = "200".equals(response.getApi_code());
            // list is copied even when the code is not "200".
            data.list = response.data;
        } catch (Exception e) {
            // After an exception, fields not yet assigned keep their initial values, and the
            // object is still posted.
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(data);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A network failure posts a new object with nothing set.
        EventBus.getDefault().post(new GroupListData());
    }
}
