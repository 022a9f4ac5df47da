/*
 * Handles today's duration reply for MyLiveTimeActivity, in the same way as AllTimeCallback but
 * writing time1. It parses the JSON with Gson, takes the first item's total_time, posts the shared
 * liveTimeData on the EventBus and hides the progress indicator.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.LiveTimeItem;
import com.bratetix.commonapp.pojo.user.LiveTimeResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class TodayTimeCallback extends HttpCallback {
    final MyLiveTimeActivity activity;

    TodayTimeCallback(MyLiveTimeActivity myLiveTimeActivity) {
        activity = myLiveTimeActivity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable error) {
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        LiveTimeResponse response = new Gson().fromJson(result, LiveTimeResponse.class);
        // Any api_code other than "200" leaves time1 unchanged and posts nothing.
        if (response.getApi_code().equals("200")) {
            String total_time;
            ArrayList<LiveTimeItem> datas = response.data;
            // An empty or null list, or a blank total_time, sets time1 to 0.
            if (!ListUtil.isEmptyOrNull(datas)) {
                total_time = datas.get(0).total_time;
                if (TextUtils.isEmpty(total_time)) {
                    total_time = "0";
                }
                activity.liveTimeData.time1 = Long.valueOf(total_time);
            } else {
                activity.liveTimeData.time1 = 0L;
            }
            // Posting the whole object also redraws time2 with its current value, which stays 0
            // until AllTimeCallback has filled it.
            EventBus.getDefault().post(activity.liveTimeData);
        }
        activity.dismissProgress();
    }
}
