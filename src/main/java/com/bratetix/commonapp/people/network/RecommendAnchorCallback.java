/*
 * An HttpCallback for the recommended-anchor request. Parsing and dispatch are left to
 * UserListLoader, so this class only picks which dispatch to call. Either path gives subscribers
 * exactly one answer per request.
 */
package com.bratetix.commonapp.people.network;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of the recommended anchors request: an anchor list, or null on failure.
 */
class RecommendAnchorCallback extends HttpCallback {
    final UserListLoader loader;

    RecommendAnchorCallback(UserListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // The loader parses the raw reply; its result, possibly null, is passed on unchanged.
        loader.dispatchRecommendAnchors(loader.parseAnchorList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.dispatchRecommendAnchors(null);
    }
}
