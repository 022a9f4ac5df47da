/*
 * Reads the reply to a product submission as a plain ResponseResult and reports the outcome
 * through the api's activity. On code 200 it posts the shared productFbData on the default
 * EventBus, then shows the server's message. Other codes show that message as an error. A parse
 * error shows a JSON error and is reported, and a network failure shows a network error. Only the
 * success path posts an event.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the reply to adding or editing a product: code 200 posts ProductFBData and shows the
 * server's message; anything else shows the server's message as an error.
 */
class SubmitProductCallback extends HttpCallback {
    /**
     * Provides the activity that shows results, the Application for reports, and productFbData.
     */
    final YuShangProductApi api;

    SubmitProductCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if ("200".equals(response.getApi_code())) {
                // The event is posted before the success message is shown.
                EventBus.getDefault().post(api.productFbData);
                api.activity.showSuccess(response.getApi_msg());
            } else {
                api.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            // The user sees the JSON error before the raw reply is reported.
            api.activity.showJsonError();
            HttpHelper.getInstance(api.application).reportParseError(message, result);
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // Nothing is posted on a network failure.
        api.activity.showNetError();
    }
}
