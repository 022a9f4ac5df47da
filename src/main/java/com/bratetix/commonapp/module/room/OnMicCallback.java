/*
 * Handles the on-mic check sent by RoomController.enterRoomOnMic. It reads the "empty" field into
 * the shared RoomEmptyData and then calls openNextPage on both success and failure, so one of the
 * stored intents is opened either way.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.json.JSONObject;

class OnMicCallback extends HttpCallback {
    final RoomController controller;

    OnMicCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        controller.roomEmpty.isEmpty = false;
        controller.openNextPage();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            JSONObject json = new JSONObject(result);
            String emptyStr = json.optString("empty");
            // Only the string "1" marks the room empty; "0", a missing field (optString gives ""),
            // other values and bad JSON all mean not empty, which opens the room page.
            if ("0".equals(emptyStr)) {
                controller.roomEmpty.isEmpty = false;
            } else if ("1".equals(emptyStr)) {
                controller.roomEmpty.isEmpty = true;
            } else {
                controller.roomEmpty.isEmpty = false;
            }
        } catch (Exception e) {
            controller.roomEmpty.isEmpty = false;
        }
        controller.openNextPage();
    }
}
