/*
 * Supplies the WebView with a new value on each get: the current UTC time in milliseconds as a
 * decimal string, encrypted by HttpHelper with its key.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

class GuardHelpCallback extends StringSupplier {
    private GuardHelpDialog dialog;

    GuardHelpCallback(GuardHelpDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void set(String string) {
        super.set(string);
    }

    @Override
    public String get() {
        return HttpHelper.encrypt(String.valueOf(DateUtil.getCurrentUtcMS()),HttpHelper.secretKey);
    }
}
