/*
 * Callback object passed when loading the gift list; it only keeps its GiftManager.
 */
package com.bratetix.commonapp.module.gift;

import lib.okhttp.simple.HttpCallback;

class GiftListCallback extends HttpCallback {
    final GiftManager owner;

    GiftListCallback(GiftManager owner) {
        this.owner = owner;
    }
}
