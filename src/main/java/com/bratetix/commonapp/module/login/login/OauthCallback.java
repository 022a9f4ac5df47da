/*
 * Handles the reply to v4/users/oauth for every typed login. It writes into the LoginManager's
 * shared LoginData and posts it on the default EventBus. A "200" reply is stored through
 * saveLoginResponse with isOpenIM true. A successful save posts SUCCESS along with the reply's
 * isRegist flag; a failed save posts APIERROR. Other codes post APIERROR with the server message,
 * network failures post NETERROR, and parse failures post JSONERROR and report the raw body.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class OauthCallback extends HttpCallback {
    final LoginManager manager;

    OauthCallback(LoginManager manager) {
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
            LoginResponse response = gson.fromJson(t, LoginResponse.class);
            if (response.getApi_code().equals("200")) {
                if (manager.saveLoginResponse(response, true)) {
                    manager.loginData.status = LoginData.SUCCESS;
                    // isRegist is written only on success, so on error statuses it still holds the
                    // value from any earlier attempt.
                    manager.loginData.isRegist = response.isRegist();
                    EventBus.getDefault().post(manager.loginData);
                } else {
                    manager.loginData.status = LoginData.APIERROR;
                    manager.loginData.msg = response.getMsg();
                    EventBus.getDefault().post(manager.loginData);
                }
            } else {
                manager.loginData.status = LoginData.APIERROR;
                manager.loginData.msg = response.getMsg();
                EventBus.getDefault().post(manager.loginData);
            }
        } catch (Exception e) {
            // Also reached when Gson yields null for an empty body, since reading the api code
            // then throws.
            manager.loginData.status = LoginData.JSONERROR;
            EventBus.getDefault().post(manager.loginData);
            HttpHelper.getInstance(manager.application).reportParseError(message, t);
        }
    }
}
