/*
 * Routes a list reply through the manager. On success, the body goes to parseDynamicList and its
 * result goes to updateDynamicList; a network failure passes null to updateDynamicList.
 */
package com.bratetix.commonapp.module.dynamic;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class DynamicListCallback extends HttpCallback {
    final DynamicDataManager owner;

    DynamicListCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.updateDynamicList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        owner.updateDynamicList(owner.parseDynamicList(message, json));
    }
}
