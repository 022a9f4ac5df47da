/*
 * Writes the lookup's outcome into the one requestRoomData object the controller owns. It posts
 * that same object on the default EventBus on success, failure and parse error alike. A subscriber
 * therefore always gets an answer and must read success first.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of looking up a password room; fills and posts the controller's requestRoomData.
 */
class RoomNumberCallback extends HttpCallback {
    final RoomController controller;

    RoomNumberCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.activity.showNetError();
        controller.requestRoomData.success = false;
        // roomnumber is cleared so that a subscriber cannot pick up a number left by an earlier
        // lookup.
        controller.requestRoomData.roomnumber = null;
        EventBus.getDefault().post(controller.requestRoomData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            JSONObject json = new JSONObject(result);
            String roomnumber = json.optString("roomnumber");
            // Example: code "200" with roomnumber "" gives success false and a null number; only a
            // 200 code with a non-empty roomnumber counts.
            controller.requestRoomData.success = "200".equals(json.optString("code")) && !roomnumber.isEmpty();
            controller.requestRoomData.roomnumber = controller.requestRoomData.success ? roomnumber : null;
            controller.requestRoomData.msg = json.optString("msg");
        } catch (Exception e) {
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
            controller.requestRoomData.success = false;
            controller.requestRoomData.roomnumber = null;
        }
        // Posted after both branches, so a parse error also reaches the subscribers, with success
        // false.
        EventBus.getDefault().post(controller.requestRoomData);
    }
}
