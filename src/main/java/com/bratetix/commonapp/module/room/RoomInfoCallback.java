/*
 * Receives room details for WatchLiveActivity and hides the progress indicator first on both
 * paths. On success the RoomInfo is parsed, room_top and room_bottom equal to the activity's
 * emptyTag become null, and the room is initialised. On network failure, or any exception during
 * parsing or initialisation, an error is shown and the room state is reset.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

class RoomInfoCallback extends HttpCallback {
    final WatchLiveActivity activity;

    RoomInfoCallback(WatchLiveActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.hideProgress();
        activity.showNetError();
        activity.resetRoomState();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        activity.hideProgress();
        try {
            Gson g = new Gson();
            RoomInfo roomInfo = g.fromJson(result, RoomInfo.class);
            if (!StringUtil.isEmptyOrNull(roomInfo.room_bottom)) {
                if (activity.emptyTag.equals(roomInfo.room_bottom)) {
                    roomInfo.room_bottom = null;
                }
            }
            if (!StringUtil.isEmptyOrNull(roomInfo.room_top)) {
                if (activity.emptyTag.equals(roomInfo.room_top)) {
                    roomInfo.room_top = null;
                }
            }
            // This call sits inside the try, so an exception thrown while initialising is also
            // shown as a JSON error and reported with the raw body.
            activity.initRoomWithNewData(roomInfo);
        } catch (Exception e) {
            activity.showJsonError();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage, result);
            activity.resetRoomState();
        }
    }
}
