/*
 * Resolves each live-status reply into the shared userStatus object and always posts it on
 * EventBus. status holds the parsed UserLiveStatusResponse only for api_code "200". It is null
 * after a network failure, another code or a parse failure. Because the same object is posted each
 * time, subscribers see whatever the latest response left.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UserLiveStatusCallback extends HttpCallback {
    final UserInfoManager setter;

    UserLiveStatusCallback(UserInfoManager setter) {
        this.setter = setter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        setter.userStatus.status = null;
        EventBus.getDefault().post(setter.userStatus);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            UserLiveStatusResponse result = gson.fromJson(response, UserLiveStatusResponse.class);
            if ("200".equals(result.getApi_code())) {
                setter.userStatus.status = result;
            } else {
                setter.userStatus.status = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(setter.application).reportParseError(call, response);
            // Resetting here keeps a status from an earlier response from being posted again as if
            // it were current.
            setter.userStatus.status = null;
        }
        EventBus.getDefault().post(setter.userStatus);
    }
}
