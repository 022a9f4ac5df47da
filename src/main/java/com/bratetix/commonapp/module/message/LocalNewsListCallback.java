package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a page of local news; a failed or unreadable reply posts a null list.
 */
class LocalNewsListCallback extends HttpCallback {
    final MessageController messageController;

    LocalNewsListCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        this.messageController.yuXunListData.list = null;
        try {
            SysNewsListResponse response = new Gson().fromJson(json, SysNewsListResponse.class);
            if ("200".equals(response.getApi_code())) {
                this.messageController.yuXunListData.list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(this.messageController.yuXunListData);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.messageController.yuXunListData.list = null;
        EventBus.getDefault().post(this.messageController.yuXunListData);
    }
}
