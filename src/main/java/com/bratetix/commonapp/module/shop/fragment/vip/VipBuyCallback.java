/*
 * Turns the VIP buy reply into feedback through the request's activity. Unlike the number
 * purchase, a success shows no message of its own; posting the event and refreshing the user info
 * are its only effects. A body that cannot be parsed shows a JSON error and is reported through
 * HttpHelper, and a transport failure shows a network error.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the VIP buy reply: code 200 posts the request's result and refreshes the user info;
 * anything else shows the server's message.
 */
class VipBuyCallback extends HttpCallback {
    final VipBuyRequest owner;

    VipBuyCallback(VipBuyRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if ("200".equals(response.getApi_code())) {
                // buyResult is the single instance made by buyVip, so every success posts the same
                // object.
                EventBus.getDefault().post(owner.buyResult);
                UserInfoManager.postUserQuery();
            } else {
                owner.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, result);
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        owner.activity.showNetError();
    }
}
