/*
 * Handles a final identity submission for IdentityVerifier. A "200" reply shows the API success
 * message and calls presenter.postIdentitySuccess(true). Other replies show the API message, and
 * parse failures are shown and reported through HttpHelper.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SubmitCallback extends HttpCallback {

    final IdentityVerifier presenter;

    SubmitCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Only a network error is shown; no progress dialog is dismissed here.
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                presenter.activity.showApiSuccess(result.getApi_msg());
                // Success is posted only after the message is shown, and only for api_code "200".
                presenter.postIdentitySuccess(true);
            } else {
                presenter.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
