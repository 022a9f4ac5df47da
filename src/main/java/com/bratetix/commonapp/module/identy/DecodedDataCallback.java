/*
 * Fetches an encoded authorization string for IdentityVerifier and launches the authorization step
 * with it. On a "200" reply the data field is Base64-decoded as UTF-8 and passed to
 * presenter.openAlipayAuth. Other replies show the API message, and failures show a network error.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.nio.charset.StandardCharsets;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.Base64;

class DecodedDataCallback extends HttpCallback {

    final IdentityVerifier presenter;

    DecodedDataCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            StringResponse stringResponse = new Gson().fromJson(response, StringResponse.class);
            if (stringResponse.getApi_code().equals("200")) {
                // A decoding failure throws inside the try block, so it is treated as a parse
                // error and reported like malformed JSON.
                String decodedInfo = new String(Base64.decode(stringResponse.data), StandardCharsets.UTF_8);
                presenter.openAlipayAuth(presenter.activity, decodedInfo);
            } else {
                presenter.activity.showApiError(stringResponse.getApi_msg());
            }
        } catch (Exception e) {
            // Parse errors are shown and sent to HttpHelper's parse-error report together with the
            // raw response.
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }

    }
}
