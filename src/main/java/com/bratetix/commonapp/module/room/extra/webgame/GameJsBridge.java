/*
 * Passes each URL check of the game WebView straight to JsCallUrlHandler, which is built with the
 * host activity and the panel as its JsCallback.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallUrlHandler;
import com.bratetix.commonbase.js.JsCallback;

class GameJsBridge extends JsCallUrlHandler {

    final ChouJiangGameWebRL layout;

    GameJsBridge(ChouJiangGameWebRL layout, Activity hostActivity, JsCallback callback) {
        super(hostActivity, callback);
        this.layout = layout;
    }

    @Override
    public boolean handleUrl(String url) {
        return super.handleUrl(url);
    }
}
