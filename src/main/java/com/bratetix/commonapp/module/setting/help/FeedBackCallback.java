/*
 * Handles the reply to the feedback request for FeedBackActivity: a network failure shows a net
 * error, and a JSON reply with code "200" shows the server's info as a success toast and closes
 * the screen. Any other code shows info as an error.
 */
package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.json.JSONObject;

class FeedBackCallback extends HttpCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String t) {
        try {
            JSONObject jo = new JSONObject(t);
            String code = jo.optString("code");
            String info = jo.optString("info");
            // optString yields an empty string for a missing key, so a reply without code falls to
            // the error branch.
            if ("200".equals(code)) {
                this.activity.showSuccessToast(info);
                this.activity.finish();
                return;
            }
            this.activity.showError(info);
        } catch (Exception e) {
            this.activity.showJsonError();
            HttpHelper.getInstance(this.activity.getApplication()).reportParseError(callMessage, t);
        }
    }
}
