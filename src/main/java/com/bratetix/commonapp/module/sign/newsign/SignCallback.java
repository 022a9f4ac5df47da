/*
 * HTTP callback for the check-in request sent by SignManager.requestSign. When the Gson-parsed
 * response carries api code "200", it marks the manager's shared SignData as signed and posts it
 * to SignActivity.onSign. Other codes show the server message and a network failure shows a
 * network error.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SignCallback extends HttpCallback {
    final SignManager manager;

    SignCallback(SignManager signManager) {
        this.manager = signManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable exception) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {

        try {
            SignResponse response = new Gson().fromJson(result, SignResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.signData.isSignToday = true;
                EventBus.getDefault().post(manager.signData);
            } else {
                manager.activity.showError(response.getApi_msg());
            }

        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, result);
        }
    }
}
