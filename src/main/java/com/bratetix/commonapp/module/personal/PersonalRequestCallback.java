/*
 * Receives the result of an HTTP request made for a PersonalFunctionManager and hands the call
 * message and raw body of a successful response to the manager's onListResponse.
 */
package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PersonalRequestCallback extends HttpCallback {
    final PersonalFunctionManager owner;

    PersonalRequestCallback(PersonalFunctionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failed request still posts the lists the manager already holds.
        EventBus.getDefault().post(owner.funcData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        owner.onListResponse(callMessage, s);
    }
}
