/*
 * Hands the outcome of an HTTP request to the activity. A failure passes null to handleResult, and
 * a success passes the response text through parseResult first, so handleResult must accept null
 * as the failure case.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AmapPoiRequestCallback extends HttpCallback {
    final AmapGetLocationActivity activity;

    AmapPoiRequestCallback(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.handleResult(null);
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        activity.handleResult(activity.parseResult(message, t));
    }
}
