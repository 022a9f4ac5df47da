/*
 * Page calls are forwarded to the JsCallback with their arguments unchanged. The class keeps no
 * state beyond the callback, so all handling is the callback's job, including any switch to the
 * main thread.
 */
package com.bratetix.commonapp.module.js;

import android.webkit.JavascriptInterface;

import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.tbs.js.JsBridge;

/**
 * The "liveapp" object of a page: each method a page script calls is handed to the JsCallback the
 * bridge was made with. Scripts call on the browser's bridge thread, not on the main thread.
 */
public class JsCallBridge extends JsBridge {

    private final JsCallback jsCallback;

    public JsCallBridge(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @JavascriptInterface
    public void onStart() {
        jsCallback.onStart2();
    }

    @JavascriptInterface
    public void onFinish() {
        jsCallback.onFinish();
    }

    @JavascriptInterface
    public void onNotify(String data) {
        jsCallback.onNotify(data);
    }

    @JavascriptInterface
    public void onFailure(String data) {
        jsCallback.onFailure(data);
    }

    @JavascriptInterface
    public void onMessage(String msg) {
        jsCallback.onMessage(msg);
    }

    @JavascriptInterface
    public void onData(String data) {
        jsCallback.onData(data);
    }

    @JavascriptInterface
    public void onPairResult(String key, String value) {
        jsCallback.onPairResult(key, value);
    }

    @JavascriptInterface
    public void onTripleResult(String value1, String value2, String value3) {
        jsCallback.onTripleResult(value1, value2, value3);
    }

    @JavascriptInterface
    public void onLegacyEvent(String event) {
        jsCallback.onLegacyEvent(event);
    }
}
