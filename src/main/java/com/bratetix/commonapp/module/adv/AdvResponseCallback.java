/*
 * Parses a reply from the ad-banner endpoint into an AdvResponse and passes it to the owning
 * AdvStatusManager's dispatchResponse. Network failures, parse failures and non-200 codes all
 * deliver null instead.
 */
package com.bratetix.commonapp.module.adv;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AdvResponseCallback extends HttpCallback {
    final AdvStatusManager manager;

    AdvResponseCallback(AdvStatusManager advStatusManager) {
        this.manager = advStatusManager;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String body) {
        AdvResponse advResponse;
        try {
            advResponse = new Gson().fromJson(body, AdvResponse.class);
            // api_code is compared as the string "200". A null parse result or a null code throws
            // here, so it takes the report-and-null path.
            if (!advResponse.getApi_code().equals("200")) {
                advResponse = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(this.manager.application).reportParseError(callMessage, body);
            advResponse = null;
        }
        this.manager.dispatchResponse(advResponse);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        this.manager.dispatchResponse(null);
    }
}
