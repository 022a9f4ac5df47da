package com.bratetix.commonapp.module.zuojia;

import lib.okhttp.simple.HttpCallback;

/**
 * Passed to execute only; syncHorseList reads the returned response itself.
 */
class SyncHorseListCallback extends HttpCallback {
    final ZuoJiaManager manager;

    SyncHorseListCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

}
