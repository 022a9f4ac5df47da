/*
 * Feeds the game-show reply through the loader's parseGameShowList, then into the same
 * distributeLiveList path as the plain lists.
 */
package com.bratetix.commonapp.livelist.request;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of the game-show list: the categories are flattened, each one's first item preceded by a head item, and handed on like any other list.
 */
class GameShowCallback extends HttpCallback {
    final LiveListLoader loader;

    GameShowCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        loader.distributeLiveList(loader.parseGameShowList(call, response));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // The error is dropped; receivers only see a null list.
        loader.distributeLiveList(null);
    }
}
