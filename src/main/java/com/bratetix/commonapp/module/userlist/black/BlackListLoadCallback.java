/*
 * Routes a list request's outcome back to the controller. A failure publishes a null list. A reply
 * is parsed, giving an empty list on any non-200 code, and then published. Both cases reach
 * BlackListActivity as the same event type.
 */
package com.bratetix.commonapp.module.userlist.black;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BlackListLoadCallback extends HttpCallback {

    final BlackListController controller;

    BlackListLoadCallback(BlackListController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        controller.publishList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        controller.publishList(controller.parseList(callMessage, s));
    }
}
