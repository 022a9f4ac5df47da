/*
 * Loads the bank list for IdentityVerifier. On a "200" reply it stores the returned data in
 * presenter.bankList.list and posts that same object on the EventBus. Other replies show the API
 * message, and parse failures show an error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.BankListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BankListCallback extends HttpCallback {

    final IdentityVerifier presenter;

    BankListCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    /**
     * Failure goes only to the base callback; nothing is shown on the activity from here.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        // The base onSuccess runs first, before this class parses the body.
        super.onSuccess(callMessage, response);
        try {
            BankListResponse bankListResponse = new Gson().fromJson(response, BankListResponse.class);
            if (bankListResponse.getApi_code().equals("200")) {
                // The same bankList instance is filled and posted, so subscribers receive the
                // presenter's own object.
                presenter.bankList.list = bankListResponse.data;
                EventBus.getDefault().post(presenter.bankList);
            } else {
                presenter.activity.showApiError(bankListResponse.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
