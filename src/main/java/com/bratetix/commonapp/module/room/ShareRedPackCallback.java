/*
 * Handles the response to RoomController.notifyRedPackShared. API code "200" posts a new
 * RedPackShareResult with value 1 on EventBus, and other codes show the server's message. Network
 * or parse failures show an error on the controller's activity without posting any event.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ShareRedPackCallback extends HttpCallback {
    final RoomController controller;

    ShareRedPackCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult res = gson.fromJson(result, ResponseResult.class);
            if (res.getApi_code().equals("200")) {
                RedPackShareResult e = new RedPackShareResult(1);
                EventBus.getDefault().post(e);
            } else {
                controller.activity.showError(res.getApi_msg());
            }
        } catch (Exception e) {
            // Reached when the body cannot be parsed or any step above throws; the raw body is
            // reported through HttpHelper.
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
        }
    }
}
