/*
 * An HttpCallback that parses the visit-log reply as an anchor list. It reuses the
 * recommended-anchor parser but dispatches to the recent-user events.
 */
package com.bratetix.commonapp.people.network;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of the visit log (recent visitors and visited users): an anchor list, or null on
 * failure, for the recent and visited events only.
 */
class VisitLogCallback extends HttpCallback {
    final UserListLoader loader;

    VisitLogCallback(UserListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // Same parser as the recommended anchors, so a visit entry has the AnchorResponse shape.
        loader.dispatchRecentUsers(loader.parseAnchorList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.dispatchRecentUsers(null);
    }
}
