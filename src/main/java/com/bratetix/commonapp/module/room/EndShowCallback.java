/*
 * Receives the response to RoomController.endShow; both handlers are empty, so neither success nor
 * failure produces any event or message.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class EndShowCallback extends HttpCallback{
    final RoomController controller;

    EndShowCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {

    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

    }
}
