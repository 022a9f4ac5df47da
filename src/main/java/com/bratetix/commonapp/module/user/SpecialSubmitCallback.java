/*
 * Handles the reply to the special auth upload: the progress is hidden first, then the outcome is
 * shown through the owner's activity. Only a "200" code posts the specialSubmit object held by
 * UserInfoManager; other codes show the server's message, and parse failures are also reported
 * through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads the special auth form; the progress shown by submitSpecialAuth is closed on any answer.
 */
class SpecialSubmitCallback extends HttpCallback {
    final UserInfoManager owner;

    SpecialSubmitCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.hideProgress();
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // Hidden before parsing, so a reply that throws below still closes the progress.
        owner.activity.hideProgress();
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            if ("200".equals(result.getApi_code())) {
                owner.activity.showApiSuccess(result.getApi_msg());
                // Posted after the success message, and never on an error code or a failed
                // request.
                EventBus.getDefault().post(owner.specialSubmit);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
