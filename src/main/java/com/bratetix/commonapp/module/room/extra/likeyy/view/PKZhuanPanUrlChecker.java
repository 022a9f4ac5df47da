/*
 * URL checker for the panel's web view. It is built with the activity and the panel as the
 * JsCallback, and it passes every URL check unchanged to JsCallUrlHandler.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class PKZhuanPanUrlChecker extends JsCallUrlHandler {
    final PKZhuanPanWebRL owner;

    PKZhuanPanUrlChecker(PKZhuanPanWebRL owner, Activity activity, JsCallback callback) {
        super(activity, callback);
        this.owner = owner;
    }

    @Override
    public boolean checkUrl(String url) {
        // The result is exactly the base handler's decision.
        return super.checkUrl(url);
    }
}
