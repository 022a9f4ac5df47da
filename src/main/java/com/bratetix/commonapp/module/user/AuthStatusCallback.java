/*
 * Handles the auth status reply. On api_code "200" it stores the parsed AuthStatusResponse in the
 * manager's shared authStatus and posts that same object on EventBus. Any other code shows the API
 * message, and a network failure shows a network notice on the manager's activity.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AuthStatusCallback extends HttpCallback {
    final UserInfoManager setter;

    AuthStatusCallback(UserInfoManager setter) {
        this.setter = setter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        setter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        // A null result or a null api_code throws inside this try and lands in the parse branch,
        // which shows a notice and reports the raw response.
        try {
            Gson gson = new Gson();
            AuthStatusResponse result = gson.fromJson(response, AuthStatusResponse.class);
            if (result.getApi_code().equals("200")) {
                setter.authStatus.status = result;
                EventBus.getDefault().post(setter.authStatus);
            } else {
                setter.activity.showApiError(result.getMsg());
            }
        } catch (Exception e) {
            setter.activity.showParseException();
            HttpHelper.getInstance(setter.application).reportParseError(call, response);
        }
    }
}
