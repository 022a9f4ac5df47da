/*
 * Loads the invite info and, on a "200" code, stores the reply's data in the getInviteInfo object
 * held by UserInfoManager and posts that object on EventBus. Other codes show the server's
 * message; network and parse failures show their own error, and parse failures are also reported
 * through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.InviteInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the invite info; a 200 reply is posted with its data, others show the server's message.
 */
class InviteInfoCallback extends HttpCallback {
    final UserInfoManager owner;

    InviteInfoCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            InviteInfoResponse result = new Gson().fromJson(response, InviteInfoResponse.class);
            if ("200".equals(result.getApi_code())) {
                // getInviteInfo is reused across requests; only a "200" reply replaces its data,
                // so after an error it still holds the last good value but is not posted.
                owner.getInviteInfo.data = result.data;
                EventBus.getDefault().post(owner.getInviteInfo);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
