/*
 * Turns the reloaded room json into RoomInfo with Gson and hands it to
 * AudioPullActivity.onRoomReloaded.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The room's info loaded again (ReloadTask); it reaches the screen on the http thread. A failed
 * load leaves the screen as it is.
 */
class RoomReloadCallback extends HttpCallback {
    final AudioPullActivity activity;

    RoomReloadCallback(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage msg, String result) {
        // An exception from parsing, or from onRoomReloaded itself, is caught and reported with
        // the raw result, and the screen keeps its old info.
        try {
            activity.onRoomReloaded(new Gson().fromJson(result, RoomInfo.class));
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).reportParseError(msg, result);
        }
    }
}
