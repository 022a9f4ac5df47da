/*
 * Passes URL handling for a ChengfaHelpDialog unchanged to JsCallUrlHandler, keeping a reference
 * to the dialog.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class WebTipJsInterface extends JsCallUrlHandler {
    final ChengfaHelpDialog host;

    WebTipJsInterface(ChengfaHelpDialog helpDialog, Activity activity, JsCallback jsCallback) {
        super(activity, jsCallback);
        host = helpDialog;
    }

    @Override
    public boolean handleUrl(String url) {
        // Returns the base handler's result with no extra handling.
        return super.handleUrl(url);
    }
}
