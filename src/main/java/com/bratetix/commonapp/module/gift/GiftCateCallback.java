/*
 * Callback object passed when loading gift categories; it only keeps its GiftManager.
 */
package com.bratetix.commonapp.module.gift;

import lib.okhttp.simple.HttpCallback;

class GiftCateCallback extends HttpCallback {
    final GiftManager owner;

    GiftCateCallback(GiftManager owner) {
        this.owner = owner;
    }
}
