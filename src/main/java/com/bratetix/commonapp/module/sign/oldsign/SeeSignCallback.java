/*
 * Handles the sign record reply for MySignActivity: a network failure shows the activity's network
 * error, and a parsed reply with api code "200" replaces the contents of signedDates with
 * usersign_time, recomputes signedToday and posts signEvent so onSignChange redraws; any other
 * code shows the server message. Any exception along the way, such as an empty body, a null code
 * or signedDates not yet created, is reported as a parse error.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SeeSignCallback extends HttpCallback {
    final MySignActivity activity;

    SeeSignCallback(MySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            activity.signResponse = gson.fromJson(result, SignInListResponse.class);
            if (activity.signResponse.getApi_code().equals("200")) {
                ArrayList<Long> signRecordDates = activity.signResponse.usersign_time;
                activity.signedDates.clear();
                if (signRecordDates != null && signRecordDates.size() != 0) {
                    activity.signedDates.addAll(signRecordDates);
                }

                activity.checkSignedToday();

                EventBus.getDefault().post(activity.signEvent);

            } else {
                activity.showAlert(activity.signResponse.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
        }
    }
}
