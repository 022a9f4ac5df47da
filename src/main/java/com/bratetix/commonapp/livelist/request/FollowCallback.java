/*
 * Passes the loader's parsed list, or null on failure, to distributeLiveList; parsing and routing
 * stay in LiveListLoader.
 */
package com.bratetix.commonapp.livelist.request;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of every list request that goes through requestList: the parsed list, or null when the request failed or the reply was not a list, goes to every status the loader has made.
 */
class FollowCallback extends HttpCallback {
    final LiveListLoader loader;

    FollowCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        loader.distributeLiveList(loader.parseLiveList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // A transport failure reaches receivers as a null list, with no error detail.
        loader.distributeLiveList(null);
    }
}
