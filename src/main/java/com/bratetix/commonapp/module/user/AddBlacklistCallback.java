/*
 * Sends the result of a blacklist request to the owner's activity as a success message, an API
 * error or a network or parse error. Parse failures are also reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Adds a user to the blacklist and shows the server's message.
 */
class AddBlacklistCallback extends HttpCallback {
    final UserInfoManager owner;

    AddBlacklistCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // getApi_code is called on the parsed object directly, so an empty body or a missing
            // code throws here and is handled by the catch below as a parse exception.
            if (result.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(result.getApi_msg());
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
