/*
 * Handles the reply to the Ali login-string request. It writes into the LoginManager's shared
 * LoginData and posts that same object on the default EventBus. A network failure posts NETERROR.
 * A parsed reply with api code "200" posts ALIREQUEST with the returned login string; any other
 * code posts APIERROR with the server message. A parse failure posts JSONERROR and reports the raw
 * body through HttpHelper.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.AliLoginRequestResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class AliLoginCallback extends HttpCallback {
    final LoginManager manager;

    AliLoginCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        manager.loginData.status = LoginData.NETERROR;
        EventBus.getDefault().post(manager.loginData);
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            AliLoginRequestResponse response = gson.fromJson(t, AliLoginRequestResponse.class);
            // Gson returns null for an empty body, so this call throws and the reply falls to the
            // JSONERROR branch below. A missing api code ends there the same way.
            if (response.getApi_code().equals("200")) {
                manager.loginData.status = LoginData.ALIREQUEST;
                // alistring is only written on this path, so after an error it still holds any
                // earlier value.
                manager.loginData.alistring = response.loginstring;
                EventBus.getDefault().post(manager.loginData);
            } else {
                manager.loginData.status = LoginData.APIERROR;
                manager.loginData.msg = response.getMsg();
                EventBus.getDefault().post(manager.loginData);

            }
        } catch (Exception e) {
            manager.loginData.status = LoginData.JSONERROR;
            EventBus.getDefault().post(manager.loginData);
            HttpHelper.getInstance(manager.application).reportParseError(message, t);
        }
    }
}
