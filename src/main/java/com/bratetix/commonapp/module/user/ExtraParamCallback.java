/*
 * Parses the reply straight into a User, which carries the api_code itself, and stores it in the
 * otherUserData object held by UserInfoManager. That object is posted on every path, with user set
 * to null on a network failure, a parse failure or a code other than "200".
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches another user's detail; always posts otherUserData, user null on any failure.
 */
class ExtraParamCallback extends HttpCallback {
    final UserInfoManager owner;

    ExtraParamCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Cleared first because otherUserData is reused, so a user from an earlier request would
        // otherwise be posted again.
        owner.otherUserData.user = null;
        EventBus.getDefault().post(owner.otherUserData);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            User user = new Gson().fromJson(response, User.class);
            owner.otherUserData.user = "200".equals(user.getApi_code()) ? user : null;
        } catch (Exception e) {
            owner.otherUserData.user = null;
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
        EventBus.getDefault().post(owner.otherUserData);
    }
}
