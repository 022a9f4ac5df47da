package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.pojo.message.NoticeNumResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts the unread notice count; the count arrives as a string, and anything unreadable counts as
 * none. Nothing is posted when the request fails.
 */
class NoticeNumCallback extends HttpCallback {
    final MessageController messageController;

    NoticeNumCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        NoticeUnreadData data = this.messageController.noticeUnreadData;
        try {
            NoticeNumResponse response = new Gson().fromJson(json, NoticeNumResponse.class);
            if (!"200".equals(response.getApi_code())) {
                return;
            }
            data.num = Integer.parseInt(response.data);
        } catch (Exception e) {
            data.num = 0;
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(data);
    }
}
