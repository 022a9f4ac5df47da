/*
 * Handles the reply to SayHelloDialog's request. On success it switches the dialog into its
 * thanked state; otherwise it reports errors through the dialog's activity. Each UI step is
 * skipped when no activity was set through setActivity.
 */
package com.bratetix.commonapp.module.user.dialog;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SayHelloCallback extends HttpCallback {
    final SayHelloDialog dialog;

    SayHelloCallback(SayHelloDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        super.onSuccess(message, s);
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(s, ResponseResult.class);
            // A null api_code or a null parse result throws here and lands in the catch, the same
            // as malformed JSON.
            if (responseResult.getApi_code().equals("200")) {
                if (dialog.mActivity != null) {
                    // markThanked changes views, so it is posted to the UI thread.
                    dialog.mActivity.runOnUiThread(() -> dialog.markThanked());
                }
            } else {
                if (dialog.mActivity != null) {
                    dialog.mActivity.showError(responseResult.getApi_msg());
                }
            }
        } catch (Exception e) {
            if (dialog.mActivity != null) {
                dialog.mActivity.showJsonError();
            }
            // The parse-error report is sent even when no activity is set.
            HttpHelper.getInstance(App.getApp()).reportParseError(message, s);
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        super.onFailure(message, throwable);
        if (dialog.mActivity != null) {
            dialog.mActivity.showNetError();
        }
    }

}
