/*
 * Connects the web view to H5SingleActivity. get() turns the current UTC time in milliseconds into
 * a decimal string and returns it encrypted by HttpHelper, so each call gives a fresh value. Each
 * page title the view receives is passed to the activity's showPageTitle.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

/**
 * Web callback for H5SingleActivity. It supplies the current UTC milliseconds, encrypted with the
 * HTTP secret key, and hands the page's title to the screen.
 */
class H5WebCallback extends StringSupplier {
    final H5SingleActivity activity;

    H5WebCallback(H5SingleActivity h5SingleActivity) {
        activity = h5SingleActivity;
    }

    @Override
    public String get() {
        long time = DateUtil.getCurrentUtcMS();
        return HttpHelper.encrypt(String.valueOf(time), HttpHelper.secretKey);
    }

    @Override
    public void onTitleReceived(String title) {
        activity.showPageTitle(title);
    }
}
