/*
 * HTTP download callback that, once a download finishes, runs the superclass handling and then
 * posts a FileReceiveEvent to the default EventBus. The event carries the user id given at
 * construction, so subscribers learn whose file arrived.
 */
package com.bratetix.smack;

import com.bratetix.smack.event.FileReceiveEvent;

import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class FileReceiveCallback extends HttpCallback {
    final XmppService service;
    final String userId;

    FileReceiveCallback(XmppService xmppService, String userid) {
        service = xmppService;
        userId = userid;
    }

    @Override
    public void onDownloadFinish(String s) {
        super.onDownloadFinish(s);
        FileReceiveEvent fileReceiveEvent = new FileReceiveEvent();
        fileReceiveEvent.userid = userId;
        EventBus.getDefault().post(fileReceiveEvent);
    }
}
