/*
 * Supplies a string to a ChengfaHelpDialog's web view from the current UTC time and leaves result
 * handling to StringSupplier.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

class WebTipCallback extends StringSupplier {
    final ChengfaHelpDialog host;

    WebTipCallback(ChengfaHelpDialog helpDialog) {
        host = helpDialog;
    }

    @Override
    public String get() {
        // Converts the current UTC milliseconds to text and returns HttpHelper.encrypt of that
        // text with HttpHelper.secretKey.
        long time = DateUtil.getCurrentUtcMS();
        return HttpHelper.encrypt(String.valueOf(time), HttpHelper.secretKey);
    }

    @Override
    public void onResult(String json) {
        super.onResult(json);
    }
}
