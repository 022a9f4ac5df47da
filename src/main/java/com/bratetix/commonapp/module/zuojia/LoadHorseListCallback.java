/*
 * Receives the asynchronous horse list reply for loadHorseList, lets the manager parse and cache
 * it, then posts the manager's notify event.
 */
package com.bratetix.commonapp.module.zuojia;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LoadHorseListCallback extends HttpCallback {
    final ZuoJiaManager manager;

    LoadHorseListCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable th) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        manager.parseHorseList(msg, manager.activity, json);
        // Posted whether or not parsing succeeded, since the list returned by parseHorseList is
        // ignored here.
        EventBus.getDefault().post(manager.notifyData);
    }
}
