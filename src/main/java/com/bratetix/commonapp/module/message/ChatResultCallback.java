/*
 * Parses the response to an order action and shows the server message or an error on the
 * controller's activity. It always posts the controller's shared OrderConfirmData, with success
 * set, so the chat screen learns the outcome.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Result of an order action from the chat screen: the server's message is shown on the screen
 * and OrderConfirmData says whether it succeeded.
 */
class ChatResultCallback extends HttpCallback {
    /**
     * Supplies the shared event object, the activity for messages and the application for
     * HttpHelper.
     */
    final MessageController messageController;

    ChatResultCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        OrderConfirmData data = this.messageController.orderConfirmData;
        try {
            ResponseResult response = new Gson().fromJson(json, ResponseResult.class);
            // Only api_code "200" counts as success; for example, "500" sets false and shows its
            // api_msg as an error.
            data.success = "200".equals(response.getApi_code());
            if (data.success) {
                this.messageController.activity.showApiSuccess(response.getApi_msg());
            } else {
                this.messageController.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            data.success = false;
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
            this.messageController.activity.showParseError();
        }
        // Posted on every path, so a listener gets one result per response.
        EventBus.getDefault().post(data);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.messageController.orderConfirmData.success = false;
        this.messageController.activity.showNetException();
        EventBus.getDefault().post(this.messageController.orderConfirmData);
    }
}
