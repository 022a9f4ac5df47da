/*
 * Routes both outcomes of the list request back into the loader. A reply is parsed by
 * parseResponse and a network failure becomes null; publishList is called either way.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands the parsed page (null on any failure) to the loader, which posts it.
 */
class LiangHaoListCallback extends HttpCallback {
    final LiangHaoDataLoader loader;

    LiangHaoListCallback(LiangHaoDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        loader.publishList(loader.parseResponse(message, result));
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // Publishing null rather than nothing lets subscribers see the failure.
        loader.publishList(null);
    }
}
