/*
 * Requests a face-verification token for IdentityVerifier and starts verification with it. A "200"
 * reply passes the token to presenter.startRpbVerify. Network, API and parse failures each reset
 * presenter.memberId to null before showing their error, while success keeps memberId for the
 * verification that follows.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbVerifyResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class FaceVerifyCallback extends HttpCallback {

    final IdentityVerifier presenter;

    FaceVerifyCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // memberId is cleared on failure so no member id remains from an attempt that never
        // started.
        presenter.memberId = null;
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            RpbVerifyResponse verifyResponse = new Gson().fromJson(response, RpbVerifyResponse.class);
            if (verifyResponse.getApi_code().equals("200")) {
                String verifyToken = verifyResponse.getToken();
                // The token goes straight to startRpbVerify; its result comes back through a
                // separate callback.
                presenter.startRpbVerify(presenter.activity, verifyToken);
            } else {
                presenter.memberId = null;
                presenter.activity.showApiError(verifyResponse.getApi_msg());
            }
        } catch (Exception e) {
            presenter.memberId = null;
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
