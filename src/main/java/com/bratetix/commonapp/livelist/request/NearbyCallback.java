/*
 * Passes the nearby reply through the loader's parseLiveList into distributeLiveList, the same
 * path as the follow list, with null for a failed request.
 */
package com.bratetix.commonapp.livelist.request;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of the nearby-by-location list (loadNearbyLocation), handed on like any other list.
 */
class NearbyCallback extends HttpCallback {
    final LiveListLoader loader;

    NearbyCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        loader.distributeLiveList(loader.parseLiveList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.distributeLiveList(null);
    }
}
