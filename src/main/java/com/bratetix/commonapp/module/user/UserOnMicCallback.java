/*
 * Resolves each on-mic reply into the shared onMicData object and always posts it. info is the
 * data field of a "200" UserOnMicResponse and is null after a network failure, another code or a
 * parse failure.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserOnMicResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UserOnMicCallback extends HttpCallback {
    final UserInfoManager setter;

    UserOnMicCallback(UserInfoManager setter) {
        this.setter = setter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        setter.onMicData.info = null;
        EventBus.getDefault().post(setter.onMicData);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            UserOnMicResponse result = gson.fromJson(response, UserOnMicResponse.class);
            // The literal-first comparison sends a null api_code to the null branch rather than
            // into the catch.
            if ("200".equals(result.getApi_code())) {
                setter.onMicData.info = result.data;
            } else {
                setter.onMicData.info = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(setter.application).reportParseError(call, response);
            setter.onMicData.info = null;
        }
        EventBus.getDefault().post(setter.onMicData);
    }
}
