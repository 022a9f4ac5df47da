/*
 * Handles the order request sent by RoomController.requestShowerOrder. API codes "200" and "302"
 * are reported by posting the controller's reused OrderPaiResultData on EventBus. Other codes show
 * the server message, and network or parse failures show an error without posting.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OrderPaiCallback extends HttpCallback {
    final RoomController controller;

    OrderPaiCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            ResponseResult res = gson.fromJson(result, ResponseResult.class);
            if (res.getApi_code().equals("200")) {
                // The result object is created here on first use and then reused, so fields set by
                // one response carry into the next.
                if (controller.orderPaiResult == null) {
                    controller.orderPaiResult = new OrderPaiResultData();
                }
                // Only success is set here; recreate keeps its earlier value, so after a previous
                // "302" it is still true.
                controller.orderPaiResult.success = true;
                EventBus.getDefault().post(controller.orderPaiResult);
            } else {
                // "302" is its own outcome: success false with recreate true, sent as an event
                // rather than shown as an error message.
                if ("302".equals(res.getApi_code())) {
                    if (controller.orderPaiResult == null) {
                        controller.orderPaiResult = new OrderPaiResultData();
                    }
                    controller.orderPaiResult.success = false;
                    controller.orderPaiResult.recreate = true;
                    EventBus.getDefault().post(controller.orderPaiResult);
                } else {
                    controller.activity.showError(res.getApi_msg());
                }
            }
        } catch (Exception e) {
            // Reached when the body cannot be parsed or any step above throws; the raw body is
            // reported through HttpHelper.
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
        }
    }
}
