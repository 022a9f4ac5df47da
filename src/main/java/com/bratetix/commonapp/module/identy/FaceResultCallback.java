/*
 * Reads the outcome of face verification for IdentityVerifier. A status code of "1" shows a pass
 * message and calls presenter.postIdentitySuccess(true). Any other code shows a failure message.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbResultResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class FaceResultCallback extends HttpCallback {

    final IdentityVerifier presenter;

    FaceResultCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            RpbResultResponse resultResponse = new Gson().fromJson(response, RpbResultResponse.class);
            // Only the status code is checked here; the api_code field is not read.
            String code = resultResponse.getRpbStatusCode();
            // Comparing from the literal is null-safe, so a missing code falls into the failure
            // branch.
            if ("1".equals(code)) {
                presenter.activity.showMessage("实人认证通过！");
                presenter.postIdentitySuccess(true);
            } else {
                presenter.activity.showMessage("实人认证不通过！");
            }
        } catch (Exception e) {
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
