/*
 * Handles the room info response for the settings activity. It parses the JSON into RoomInfo and
 * copies its category id into the activity. It wraps the result in RoomInfoData and posts it on
 * the default EventBus, which leads the activity to refresh its tag label. Parse failures are
 * reported through HttpHelper.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RoomInfoCallback extends HttpCallback {
    final RoomSettingActivity activity;

    RoomInfoCallback(RoomSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable tr) {

    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            Gson gson = new Gson();
            RoomInfo info = gson.fromJson(json, RoomInfo.class);
            // This is overwritten on every successful response, even after roomInfoData exists.
            activity.cateId = info.showercateid;
            // Only the first successful response creates and posts the event; later ones just
            // update cateId.
            if (activity.roomInfoData == null) {
                activity.roomInfoData = new RoomInfoData();
                activity.roomInfoData.roomInfo = info;
                EventBus.getDefault().post(activity.roomInfoData);
            }
        } catch (Exception e) {
            // Any exception in the parse-and-apply steps is reported as a parse error with the raw
            // message and body.
            HttpHelper.getInstance(activity.getApplication()).reportParseError(message, json);
        }
    }
}
