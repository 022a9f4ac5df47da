/*
 * Fills the controller's shared group detail event with the server's group info and posts it only
 * when the response code is "200".
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a group's details; nothing is posted for a failed request.
 */
class GroupDetailCallback extends HttpCallback {
    final MessageController messageController;

    GroupDetailCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            GroupDetailResponse response = new Gson().fromJson(json, GroupDetailResponse.class);
            if ("200".equals(response.getApi_code())) {
                // The shared object is reused, so its groupInfo is overwritten on each success.
                this.messageController.groupDetailData.groupInfo = response.data;
                EventBus.getDefault().post(this.messageController.groupDetailData);
            }
        } catch (Exception e) {
            // A parse error is reported but nothing is posted, so listeners get no event for that
            // response.
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
    }
}
