/*
 * HTTP callback for the welcome image request that turns every outcome into exactly one
 * WelcomeManager call. A parsed reply with the success code calls onImagesLoaded. Network errors,
 * parse errors, null replies and other codes call onImagesFailed.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WelcomeImgCallback extends HttpCallback {
    final WelcomeManager welcomeManager;

    WelcomeImgCallback(WelcomeManager welcomeManager) {
        this.welcomeManager = welcomeManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        welcomeManager.onImagesFailed();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        LauncerImgResponse response;
        try {
            response = new Gson().fromJson(result, LauncerImgResponse.class);
        } catch (Exception e) {
            // A parse failure is also reported through HttpHelper with the raw reply before the
            // step is marked as failed.
            HttpHelper.getInstance(welcomeManager.app).reportParseError(callMessage, result);
            welcomeManager.onImagesFailed();
            return;
        }
        // A null response, which Gson gives for an empty body, is treated as a failure like a
        // wrong code.
        if (response != null && ApiUrl.successCode.equals(response.getCode())) {
            welcomeManager.onImagesLoaded(response);
        } else {
            welcomeManager.onImagesFailed();
        }
    }
}
