/*
 * Parses the fan-card response into the loader's shared FGResponseData and then posts that holder
 * on EventBus whatever the outcome. Only an api_code of "200" keeps the response. Any other code,
 * a parse error or a network failure leaves fgResponse null, which the activity reads as no
 * fan-group data.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class FGInfoCallback extends HttpCallback {
    final FGDataLoader loader;

    FGInfoCallback(FGDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            FGInfoResponse response = new Gson().fromJson(result, FGInfoResponse.class);
            // "502" and every other non-200 code are handled the same way, so the response is
            // dropped in each of them.
            if ("200".equals(response.getApi_code())) {
                loader.fgResponseData.fgResponse = response;
            } else if ("502".equals(response.getApi_code())) {
                loader.fgResponseData.fgResponse = null;
            } else {
                loader.fgResponseData.fgResponse = null;
            }
        } catch (Exception e) {
            // A body that Gson cannot map lands here, as does an empty body, where fromJson
            // returns null and getApi_code throws; it is reported and the response is cleared.
            HttpHelper.getInstance(loader.application).reportParseError(message, result);
            loader.fgResponseData.fgResponse = null;
        }
        // The post is outside the try, so a parse failure still produces an event.
        EventBus.getDefault().post(loader.fgResponseData);
    }

    @Override
    public void onFailure(CallMessage simultaneousThrowableMSGBase, Throwable cause) {
        super.onFailure(simultaneousThrowableMSGBase, cause);
        loader.fgResponseData.fgResponse = null;
        EventBus.getDefault().post(loader.fgResponseData);
    }
}
