package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Checks a chat invitation's ticket: a valid one carries the room to enter; an invalid one shows
 * the server's message.
 */
class TicketCheckCallback extends HttpCallback {
    final MessageController messageController;

    TicketCheckCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        TicketCheckData data = this.messageController.ticketCheckData;
        try {
            TicketResponse response = new Gson().fromJson(json, TicketResponse.class);
            data.success = "200".equals(response.getApi_code());
            data.roomnumber = response.roomnumber;
            if (!data.success) {
                this.messageController.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            data.success = false;
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
        EventBus.getDefault().post(data);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.messageController.activity.showNetException();
    }

    static class TicketResponse extends ResponseResult {
        String roomnumber;
    }
}
