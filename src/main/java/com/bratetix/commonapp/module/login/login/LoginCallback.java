/*
 * Handles the reply to the username and password login. It writes the result into the
 * LoginManager's shared LoginData and posts it on the default EventBus. A "200" reply is stored
 * through saveLoginResponse with isOpenIM true, and SUCCESS is posted only if that save returns
 * true. Network failures post NETERROR, other codes post APIERROR with the server message, and
 * parse failures post JSONERROR plus a report of the raw body.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class LoginCallback extends HttpCallback {
    final LoginManager manager;

    LoginCallback(LoginManager manager) {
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
                // A failed save is posted as APIERROR with the reply's msg, even though the server
                // answered "200".
                if (manager.saveLoginResponse(response, true)) {
                    manager.loginData.status = LoginData.SUCCESS;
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
            // Catches anything thrown above, including a null response from an empty body.
            // Exceptions from saveLoginResponse never reach here, because it catches its own.
            manager.loginData.status = LoginData.JSONERROR;
            EventBus.getDefault().post(manager.loginData);
            HttpHelper.getInstance(manager.application).reportParseError(message, t);
        }
    }
}
