/*
 * Checks a new password against its confirmation, then sends it to the set-password endpoint.
 * Every outcome is posted on the event bus as the same reused PwdData. SetPwdCallback finishes
 * each request by setting the final status and clearing idle.
 */
package com.bratetix.commonapp.module.login.password.reset;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class PwdModel {

    Application app;
    /**
     * This is false only while a request is in flight, and SetPwdCallback sets it back to true.
     */
    boolean idle;
    PwdData result;

    public PwdModel(Application app) {
        this.app = app;
        idle = true;
        result = new PwdData();
    }

    /**
     * Taps that arrive while a request is busy are dropped silently. The order of the checks
     * decides the status: an empty pwd or repwd gives PWDNULL, and then "abc" against "abd" gives
     * PWDERROR. None of these checks touch idle.
     */
    public void submit(String pwd, String repwd) {
        if (!idle) {
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            result.status = PwdData.PWDNULL;
            EventBus.getDefault().post(result);
            return;
        }

        if (TextUtils.isEmpty(repwd)) {
            result.status = PwdData.PWDNULL;
            EventBus.getDefault().post(result);
            return;
        }

        if (!pwd.equals(repwd)){
            result.status = PwdData.PWDERROR;
            EventBus.getDefault().post(result);
            return;
        }

        idle = false;
        result.status = PwdData.START;
        EventBus.getDefault().post(result);

        RequestParam params = new HttpHelper.RequestParams();
        params.add("password", pwd);

        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/users/set-pwd?", params, new SetPwdCallback(PwdModel.this));

    }
}
