/*
 * Handles the reply for a date-range query. It hides the progress indicator first, then parses the
 * JSON with Gson. On api_code "200" it stores data.total_time in the activity's historyData and
 * posts it on the EventBus for onTimeChage to display.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.LiveTimeHistoryResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class HistoryRequestCallback extends HttpCallback {
    final HistoryLiveTimeActivity activity;

    HistoryRequestCallback(HistoryLiveTimeActivity historyLiveTimeActivity) {
        activity = historyLiveTimeActivity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable error) {
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        activity.dismissProgress();
        LiveTimeHistoryResponse response = new Gson().fromJson(result, LiveTimeHistoryResponse.class);
        if (response.getApi_code().equals("200")) {
            String total_time = response.data.total_time;
            // A blank or missing total_time counts as 0 seconds and is shown as "0秒".
            if (TextUtils.isEmpty(total_time)) {
                total_time = "0";
            }
            activity.historyData.time = Long.valueOf(total_time);
            EventBus.getDefault().post(activity.historyData);
        }
    }
}
