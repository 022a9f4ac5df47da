/*
 * Handles URLs for the PK help dialog's WebView by delegating to JsCallUrlHandler, which holds the
 * activity and the JsCallback; handleUrl returns true only when that superclass handled the URL.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class PkHelpJsBridge extends JsCallUrlHandler {

    private PkHelpDialog dialog;

    PkHelpJsBridge(PkHelpDialog dialog, Activity act, JsCallback callback) {
        super(act, callback);
        this.dialog = dialog;
    }

    @Override
    public boolean handleUrl(String url) {
        if (super.handleUrl(url)) {
            return true;
        }
        return false;
    }
}
