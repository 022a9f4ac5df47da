/*
 * Validates registration input and then sends it to the v4/users/oauth endpoint, where
 * RegistCallback handles the reply. Progress and errors are reported by setting a status code on
 * one reused RegistData object and posting that object on the EventBus. The canRequest flag blocks
 * overlapping requests until RegistCallback resets it.
 */
package com.bratetix.commonapp.module.login.regist;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RegistManager {

    Application app;
    boolean canRequest;
    RegistData registData;
    LoginManager loginHelper;

    public RegistManager(Application app) {
        this.app = app;
        canRequest = true;
        registData = new RegistData();//封装注册结果
    }

    public void register(String uid, String recode, String password, String confirm) {
        // While a request is in flight the call returns silently and posts no event.
        if (!canRequest) {
            return;
        }
        // Validation status codes: 5 means an empty uid, 7 an empty code, 8 an empty password or
        // confirmation, and 6 a mismatch between the two. Each check posts its code and stops.
        if (StringUtil.isEmptyOrNull(uid)) {
            registData.status = 5;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(recode)) {
            registData.status = 7;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            registData.status = 8;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            registData.status = 8;
            EventBus.getDefault().post(registData);
            return;
        }
        if (!password.equals(confirm)) {
            registData.status = 6;
            EventBus.getDefault().post(registData);
            return;
        }
        canRequest = false;//禁止继续请求
        // Status 0 tells subscribers the request is being sent.
        registData.status = 0;//开始注册
        EventBus.getDefault().post(registData);

        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", "1");
        params.add("external_uid", uid);
        // The uid is sent as both external_uid and external_name, and recode goes in the token
        // field.
        params.add("external_name", uid);
        params.add("password", password);
        params.add("token", recode);
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/users/oauth?", params, new RegistCallback(this));

    }
}
