/*
 * Handles the sign-in reply the same way as the record reply: the body is parsed into the same
 * response type and stored on the activity, and code "200" refills signedDates with usersign_time,
 * re-runs checkSignedToday and posts signEvent, while other codes show the server message. Network
 * failures and any exception while handling, including an empty body or a null code, go to the
 * activity's network and parse error displays.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SignInCallback extends HttpCallback {
    final MySignActivity activity;

    SignInCallback(MySignActivity activity) {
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
