/*
 * Listener for the apk download started by AppUpdater.downloadApk: it reports progress by stepping
 * the updater's shared ApkLoadStatus, and once the file is written it hands off to
 * AppUpdater.onDownloadDone.
 */
package com.bratetix.commonapp.module.versioncheck;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ApkDownloadCallback extends HttpCallback {
    final AppUpdater appUpdater;

    ApkDownloadCallback(AppUpdater appUpdater) {
        this.appUpdater = appUpdater;
    }

    @Override
    public void onDownloadFinish(String s) {
        super.onDownloadFinish(s);
        appUpdater.onDownloadDone();
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

    }

    @Override
    public void onProgress(long target, long total, boolean isDone) {
        // Advances at most one percent per callback: with progress 5, a callback at 8.4% moves it
        // to 6 and posts, and later callbacks catch up.
        float per = (float) target / total;
        per = per * 100;
        if (per >= (appUpdater.loadStatus.progress + 1)) {
            appUpdater.loadStatus.progress = appUpdater.loadStatus.progress + 1;
            EventBus.getDefault().post(appUpdater.loadStatus);
        }
    }
}
