/*
 * Sends the invite info and, on a "200" code, puts the server's message in the postInviteInfo
 * object held by UserInfoManager and posts that object. Other codes show the message as an API
 * error, and network and parse failures show their own error, with parse failures also reported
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
 * Submits the invite info; a 200 reply is posted with the server's message.
 */
class PostInviteInfoCallback extends HttpCallback {
    final UserInfoManager owner;

    PostInviteInfoCallback(UserInfoManager owner) {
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
            if ("200".equals(result.getApi_code())) {
                // The message is set just before posting because postInviteInfo is reused for
                // every submit.
                owner.postInviteInfo.msg = result.getApi_msg();
                EventBus.getDefault().post(owner.postInviteInfo);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
