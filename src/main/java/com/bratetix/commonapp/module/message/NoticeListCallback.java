package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipListData;
import com.bratetix.commonapp.pojo.message.NoticeListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a page of dynamic notices with the listMode the request set.
 */
class NoticeListCallback extends HttpCallback {
    final MessageController messageController;

    NoticeListCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        DynamicTipListData data = this.messageController.dynamicTipListData;
        try {
            NoticeListResponse response = new Gson().fromJson(json, NoticeListResponse.class);
            data.success = "200".equals(response.getApi_code());
            data.list = response.data;
        } catch (Exception e) {
            data.success = false;
            data.list = null;
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(data);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        DynamicTipListData data = this.messageController.dynamicTipListData;
        data.success = false;
        data.list = null;
        EventBus.getDefault().post(data);
    }
}
