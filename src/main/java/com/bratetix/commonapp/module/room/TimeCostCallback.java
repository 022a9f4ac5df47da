/*
 * Fills the controller's shared talkInfoStatus from the cost request and posts it on the default
 * EventBus on every path; nothing is shown to the user here.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of the 1v1 talk cost request; fills and posts the controller's talkInfoStatus.
 */
class TimeCostCallback extends HttpCallback {
    final RoomController controller;

    TimeCostCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Only success changes here; timecost and msg keep whatever an earlier response left, so
        // readers go by success.
        controller.talkInfoStatus.success = false;
        EventBus.getDefault().post(controller.talkInfoStatus);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // success depends only on code: a 200 body without timecost still gives success, with
            // an empty timecost, since optString returns an empty string for a missing key.
            controller.talkInfoStatus.success = "200".equals(json.optString("code"));
            controller.talkInfoStatus.timecost = json.optString("timecost");
            controller.talkInfoStatus.msg = json.optString("msg");
        } catch (Exception e) {
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
            controller.talkInfoStatus.success = false;
        }
        EventBus.getDefault().post(controller.talkInfoStatus);
    }
}
