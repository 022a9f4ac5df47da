/*
 * Finishes the ranking-list toggle started by RoomController.setLxgbOn, which sets isLxgbOn to the
 * requested value before sending. Any outcome other than API code "200" flips the flag back. Every
 * path posts the shared LxgbResultData on EventBus, so subscribers see the state that stands.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LxgbToggleCallback extends HttpCallback {

    final RoomController controller;

    LxgbToggleCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.activity.showNetError();

        // Undoes the value set in setLxgbOn: a requested on=true becomes false again.
        controller.lxgbResult.isLxgbOn = !controller.lxgbResult.isLxgbOn;
        EventBus.getDefault().post(controller.lxgbResult);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult res = gson.fromJson(result, ResponseResult.class);
            if (res.getApi_code().equals("200")) {
            } else {
                controller.lxgbResult.isLxgbOn = !controller.lxgbResult.isLxgbOn;
                controller.activity.showError(res.getApi_msg());
            }
        } catch (Exception e) {
            controller.lxgbResult.isLxgbOn = !controller.lxgbResult.isLxgbOn;
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
        }
        // Posted after every branch, including the parse-error one, so subscribers see both
        // confirmed and reverted states.
        EventBus.getDefault().post(controller.lxgbResult);
    }
}
