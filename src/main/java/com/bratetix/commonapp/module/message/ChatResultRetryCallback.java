/*
 * Extends the order-result handling by resending the finish request for the shared order id after
 * a network failure.
 */
package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

/**
 * Finishing an order is sent again when the network fails, up to MAX_RETRY more times, before
 * the failure is shown.
 */
class ChatResultRetryCallback extends ChatResultCallback {
    private static final int MAX_RETRY = 2;
    /**
     * Counts resends for this callback instance; with MAX_RETRY at 2, one order gets at most three
     * requests.
     */
    private int retried;

    ChatResultRetryCallback(MessageController messageController) {
        super(messageController);
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        if (retried < MAX_RETRY) {
            retried++;
            RequestParam requestParams = new HttpHelper.RequestParams();
            requestParams.add("orderid", this.messageController.orderConfirmData.orderid);
            // Passing this same callback keeps the count, so the next failure sees retried already
            // incremented.
            HttpHelper.getInstance(this.messageController.application).request(ApiUrl.webHost + "v4/skillorder/finish?", requestParams, this);
            return;
        }
        // After the last retry, the normal failure path shows the error and posts an unsuccessful
        // result.
        super.onFailure(callMessage, throwable);
    }
}
