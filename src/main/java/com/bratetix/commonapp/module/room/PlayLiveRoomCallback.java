/*
 * Turns the response of loadRoomInfo's request into PlayLiveActivity's next step: startPush with a
 * parsed RoomInfo, or finish.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The anchor's own room info for PlayLiveActivity; any failure closes the screen.
 */
class PlayLiveRoomCallback extends HttpCallback {
    final PlayLiveActivity activity;

    PlayLiveRoomCallback(PlayLiveActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The progress shown by loadRoomInfo is hidden on every path, before the screen moves on
        // or closes.
        activity.hideProgress();
        activity.showNetError();
        activity.finish();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        activity.hideProgress();
        RoomInfo roomInfo;
        try {
            roomInfo = new Gson().fromJson(result, RoomInfo.class);
        } catch (Exception e) {
            activity.showJsonError();
            // The raw body goes to the parse-error report along with the call, and then the screen
            // closes.
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage, result);
            activity.finish();
            return;
        }
        activity.startPush(roomInfo);
    }
}
