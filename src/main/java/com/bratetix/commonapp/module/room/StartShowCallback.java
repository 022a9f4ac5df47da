/*
 * Turns the start-show response requested by RoomController.startShow into a StartShowResult
 * posted on EventBus, carrying show id, room password and message. A network failure posts a
 * result with show id "0". An unparseable body shows an error and posts nothing.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class StartShowCallback extends HttpCallback {
    final RoomController controller;

    StartShowCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A network failure is reported to the room screen as a start error (show id "0").
        StartShowResult as = new StartShowResult();
        as.showid = "0";
        as.roompwd = "";
        as.msg = throwable == null || throwable.getMessage() == null ? "" : throwable.getMessage();
        EventBus.getDefault().post(as);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            JSONObject json = new JSONObject(result);
            StartShowResult as = new StartShowResult();
            // optInt returns 0 for a missing or non-numeric showid, so such a response gives "0",
            // the same value the failure path uses; a missing pwd or msg becomes "".
            as.showid = json.optInt("showid") + "";
            as.roompwd = json.optString("pwd");
            as.msg = json.optString("msg");
            EventBus.getDefault().post(as);
        } catch (JSONException e) {
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
        }
    }
}
