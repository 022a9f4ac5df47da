/*
 * Passes URL handling for a WishDialog unchanged to JsCallUrlHandler, keeping a reference to the
 * dialog.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class WishJsInterface extends JsCallUrlHandler {
    final WishDialog owner;

    WishJsInterface(WishDialog wishDialog, Activity activity, JsCallback jsCallback) {
        super(activity, jsCallback);
        owner = wishDialog;
    }

    @Override
    public boolean handleUrl(String url) {
        // Returns the base handler's result with no extra handling.
        return super.handleUrl(url);
    }
}
