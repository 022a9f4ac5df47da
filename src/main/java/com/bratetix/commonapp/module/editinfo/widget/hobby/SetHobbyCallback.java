/*
 * Handles the reply to the save-hobby request. On code "200" it shows the server message as a
 * success and calls UserInfoManager.postUserQuery. Any other code shows the message as an error.
 * Parse exceptions and network failures get their own error displays.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SetHobbyCallback extends HttpCallback {
    final SelfHobbyActivity activity;

    SetHobbyCallback(SelfHobbyActivity aty) {
        this.activity = aty;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult pojo = (new Gson()).fromJson(result, ResponseResult.class);
            // Comparing from the literal means a missing api code takes the error branch instead
            // of throwing.
            if ("200".equals(pojo.getApi_code())) {
                activity.showSuccess(pojo.getApi_msg());
                UserInfoManager.postUserQuery();
            } else {
                activity.showError(pojo.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        activity.showNetError();
    }
}
