/*
 * Handles the reply to a tier purchase. A network failure or an unparseable body shows the
 * matching error on the activity that the controller saved. Any parsed reply shows its api message
 * and posts the controller's shared buyResult on EventBus.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class GuiZuBuyCallback extends HttpCallback {

    final GuiZuController controller;

    GuiZuBuyCallback(GuiZuController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            ResponseResult responseResult = new Gson().fromJson(json, ResponseResult.class);
            // The message is shown whatever the reply code is; the posted event carries no data,
            // only the fact that a reply came.
            controller.activity.showError(responseResult.getApi_msg());
            EventBus.getDefault().post(controller.buyResult);
        } catch (Exception e) {
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, json);
        }
    }

}
