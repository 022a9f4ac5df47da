package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.paidan.PaiDanItemResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts the current order between the user and the chat's remote user; orderInfo stays null when
 * there is none.
 */
class PaiDanItemCallback extends HttpCallback {
    final MessageController messageController;

    PaiDanItemCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        this.messageController.chatOrderInfoData.orderInfo = null;
        try {
            PaiDanItemResponse response = new Gson().fromJson(json, PaiDanItemResponse.class);
            if ("200".equals(response.getApi_code())) {
                this.messageController.chatOrderInfoData.orderInfo = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(this.messageController.chatOrderInfoData);
    }
}
