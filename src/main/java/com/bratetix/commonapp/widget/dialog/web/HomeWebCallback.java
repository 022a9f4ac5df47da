/*
 * Listens to events from HomeWebTipActivity's web view. When a page finishes loading it calls the
 * page's fromAppGetShare() script function, and it supplies a string made from the current UTC
 * time.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

class HomeWebCallback extends StringSupplier {
    final HomeWebTipActivity activity;

    HomeWebCallback(HomeWebTipActivity homeWebTipActivity) {
        activity = homeWebTipActivity;
    }

    @Override
    public void onUrlLoaded(String url) {
        super.onUrlLoaded(url);
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        // This runs after the base handling, so the script call is made only once the page has
        // finished loading.
        activity.webView.callJsFunction("fromAppGetShare()");
    }

    @Override
    public void onResult(String json) {
        super.onResult(json);
    }

    @Override
    public String get() {
        // The current UTC time in milliseconds is turned into text and passed to
        // HttpHelper.encrypt with HttpHelper.secretKey, and that result is returned.
        long time = DateUtil.getCurrentUtcMS();
        return HttpHelper.encrypt(String.valueOf(time), HttpHelper.secretKey);
    }
}
