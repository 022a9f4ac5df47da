/*
 * Connects an HTTP ranking request to its RankListManager. On success the manager parses the body
 * and dispatches the list. On failure a null list is dispatched. In both cases the base callback's
 * own handling runs first.
 */
package com.bratetix.commonapp.rank;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Parses a ranking response and hands the list to its manager, which posts it on every holder it
 * has created. A failed request is dispatched as a null list.
 */
class RankCallback extends HttpCallback {
    final RankListManager manager;

    RankCallback(RankListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        // Parsing belongs to the manager, so one callback class serves every ranking the manager
        // can parse.
        manager.dispatchRankList(manager.parseRankList(message, result));
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // Receivers of dispatchRankList must therefore accept null as the failure case.
        manager.dispatchRankList(null);
    }
}
