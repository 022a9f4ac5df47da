/*
 * HTTP callback for the info request from SignManager.requestSignInfo. On api code "200" it copies
 * the response and its signed-today flag into the manager's reused CheckSignData and posts it for
 * SignActivity.onSignCheckResult.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SignInfoCallback extends HttpCallback {
    final SignManager manager;

    SignInfoCallback(SignManager signManager) {
        this.manager = signManager;
    }

    /**
     * Network failures post no event and show no message, so the screen stays undrawn.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable exception) {

    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            SignResponse response = new Gson().fromJson(result, SignResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.checkSignData.isSignToday = response.isSignToday();
                manager.checkSignData.signResponse = response;
                EventBus.getDefault().post(manager.checkSignData);
            }

        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, result);
        }
    }
}
