package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PersonalRequestCallback extends HttpCallback {
    final PersonalFunctionLoader owner;

    PersonalRequestCallback(PersonalFunctionLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failed request still calls loadList, so the list is built from whatever the loader
        // already holds.
        owner.loadList();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        owner.handleResponse(callMessage, s);
    }
}
