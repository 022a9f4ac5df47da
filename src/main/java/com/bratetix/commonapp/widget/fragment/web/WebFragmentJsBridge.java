/*
 * Handles URLs for WebViewFragment's WebView by delegating to JsCallUrlHandler, which holds the
 * activity and the JsCallback; handleUrl returns true only when that superclass handled the URL.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class WebFragmentJsBridge extends JsCallUrlHandler {

    private WebViewFragment fragment;

    WebFragmentJsBridge(WebViewFragment fragment, Activity act, JsCallback callback) {
        super(act, callback);
        this.fragment = fragment;
    }

    @Override
    public boolean handleUrl(String url) {
        if (super.handleUrl(url)) {
            return true;
        }
        return false;
    }
}
