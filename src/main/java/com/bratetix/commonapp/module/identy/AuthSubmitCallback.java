/*
 * Handles the response to an identity submission made through IdentityVerifier. During upload it
 * can show a percentage progress text, and on a "200" reply it clears identityStatus.isAli and
 * posts identityStatus on the EventBus. Other replies show the API message. Unparsable replies
 * show a parse error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AuthSubmitCallback extends HttpCallback {

    final IdentityVerifier presenter;

    AuthSubmitCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        presenter.activity.dismissProgress();
        presenter.activity.showNetError();

    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Progress text is shown only when identityStatus.showProgress is set.
        if (presenter.identityStatus.showProgress) {
            float f = current / (float) total;
            String percent = String.valueOf(f * 100);
            // The percentage string is cut to five characters: current 1 of total 3 gives
            // 0.33333334 × 100, printed as "33.333336" and shown as "33.33".
            if (percent.length() > 5) {
                percent = percent.substring(0, 5);
            }
            presenter.activity.showProgress(presenter.extraInfo + " " + percent + "%");
        }
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        // The progress dialog is dismissed before parsing, so it closes on API and parse errors as
        // well.
        presenter.activity.dismissProgress();
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                presenter.identityStatus.isAli = false;
                EventBus.getDefault().post(presenter.identityStatus);
            } else {
                presenter.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
