/*
 * Handles the reply to a wan edit request by reporting to the activity stored on the controller. A
 * failed call shows a net error, and a parsed reply shows success with the server message only
 * when its code is "200", otherwise an error with that message.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.lang.reflect.Type;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WanEditCallback extends HttpCallback {
    final WanController controller;

    WanEditCallback(WanController controller) {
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
            Type type = new WanEditTypeToken(this).getType();
            // A null result or malformed JSON makes a call inside the try throw, which is reported
            // as showJsonError.
            ResponseResult responseResult = gson.fromJson(responseInfo, type);
            // Only the exact string "200" counts as success; any other code, including a numeric
            // variant, goes to showError.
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
