/*
 * Handles the protect-validation reply. On "200" it shows the API message as a success and posts a
 * ProtectValiResult on EventBus. Other codes show the API message as an error. Network failures
 * and parse failures show the matching notice, and a parse failure also reports the raw response.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ProtectValidateCallback extends HttpCallback {
    final UserInfoManager owner;

    ProtectValidateCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(result.getApi_msg());
                // The result object is created on the manager the first time and reused
                // afterwards. Nothing from the response is copied into it, so the event acts only
                // as a signal.
                if (owner.protectResult == null) {
                    owner.protectResult = new ProtectValiResult();
                }
                EventBus.getDefault().post(owner.protectResult);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
