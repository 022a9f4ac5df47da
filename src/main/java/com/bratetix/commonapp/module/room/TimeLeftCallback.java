/*
 * Parses the time-left response with Gson into the controller's shared checkTimeData and posts
 * that object on the default EventBus in every case.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoCheckTimeResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of the 1v1 time-left request; posts checkTimeData with the response, or with null data
 * when the request failed.
 */
class TimeLeftCallback extends HttpCallback {
    final RoomController controller;

    TimeLeftCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.activity.showNetError();
        // A null data is the failure signal that subscribers see; the network error message comes
        // from here, while a parse error shows none.
        controller.checkTimeData.data = null;
        EventBus.getDefault().post(controller.checkTimeData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            controller.checkTimeData.data = new Gson().fromJson(result, OtoCheckTimeResponse.class);
        } catch (Exception e) {
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
            controller.checkTimeData.data = null;
        }
        // Posted after a parse error as well, with data null.
        EventBus.getDefault().post(controller.checkTimeData);
    }
}
