/*
 * Turns the recommend request's response into a message on the controller's activity; nothing else
 * of the controller changes.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of recommending the room to the nobles (guizhu); shows the server's answer.
 */
class RecommendCallback extends HttpCallback {
    final RoomController controller;

    RecommendCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The failure is only shown; the request is not sent again.
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult res = new Gson().fromJson(result, ResponseResult.class);
            // A body without api_code throws inside the try, so it ends in the JSON-error path,
            // like a body that does not parse.
            if (res.getApi_code().equals("200")) {
                controller.activity.showSuccess(res.getApi_msg());
            } else {
                controller.activity.showError(res.getApi_msg());
            }
        } catch (Exception e) {
            controller.activity.showJsonError();
            // The report takes the controller's application, not the activity.
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
        }
    }
}
