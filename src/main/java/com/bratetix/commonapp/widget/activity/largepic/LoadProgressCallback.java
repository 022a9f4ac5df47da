/*
 * Turns download progress for one picture page into LOADING updates on the fragment's shared
 * PicLoadEvent, which is created on first use and posted over EventBus.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LoadProgressCallback extends HttpCallback {
    final PicFragment fragment;

    LoadProgressCallback(PicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long currentLength, long totalLength, boolean isDown) {
        super.onProgress(currentLength, totalLength, isDown);
        // The fraction becomes a whole percent: 300 of 1200 bytes gives 0.25 and a progress of 25.
        double f = (double) currentLength / totalLength;
        if (fragment.loadEvent == null) {
            fragment.loadEvent = new PicLoadEvent();
            fragment.loadEvent.picItem = fragment.picItem;
        }
        fragment.loadEvent.progress = (int) (f * 100.0f);
        fragment.loadEvent.status = PicLoadEvent.LOADING;
        EventBus.getDefault().post(fragment.loadEvent);
    }
}
