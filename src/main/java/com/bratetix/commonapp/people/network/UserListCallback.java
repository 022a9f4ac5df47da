/*
 * An HttpCallback for user-list requests. Parsing and dispatch are done in UserListLoader; a
 * network failure dispatches null, so subscribers hear back once per request either way.
 */
package com.bratetix.commonapp.people.network;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of a user list request: the parsed page, or null when the request failed or the code was
 * not 200, goes to every user list event the loader has made.
 */
class UserListCallback extends HttpCallback {
    final UserListLoader loader;

    UserListCallback(UserListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // A non-200 code surfaces as null from parseUserList, not as a failure.
        loader.dispatchUserList(loader.parseUserList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.dispatchUserList(null);
    }
}
