/*
 * Handles URLs from HomeWebTipActivity's web view by passing each one unchanged to
 * JsCallUrlHandler, keeping a reference to the activity.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class HomeJsInterface extends JsCallUrlHandler {
    final HomeWebTipActivity activity;

    HomeJsInterface(HomeWebTipActivity homeWebTipActivity, Activity activity1, JsCallback jsCallback) {
        super(activity1, jsCallback);
        activity = homeWebTipActivity;
    }

    @Override
    public boolean handleUrl(String url) {
        // Returns whatever the base handler decides, with no handling of its own.
        return super.handleUrl(url);
    }
}
