/*
 * Handles the reply to a wan delete request by reporting to the activity stored on the controller.
 * A network failure shows a net error, while code "200" shows success with the server message and
 * any other code shows an error with that message.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.lang.reflect.Type;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WanDeleteCallback extends HttpCallback {
    final WanController controller;

    WanDeleteCallback(WanController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage1, Throwable throwable) {
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        try {
            Gson gson = new Gson();
            Type type = new WanDeleteTypeToken(this).getType();
            // Malformed JSON, or a null result that then fails on getApi_code, throws inside the
            // try and ends in showJsonError.
            ResponseResult responseResult = gson.fromJson(responseInfo, type);
            // The code is compared as the exact string "200", so a value such as "200.0" counts as
            // an error.
            if (responseResult.getApi_code().equals("200")) {
                controller.activity.showSuccess(responseResult.getApi_msg());
            } else {
                controller.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            controller.activity.showJsonError();
        }
    }
}
