/*
 * Fills the voice start screen's shared bitmap holder and announces it on the EventBus, where a
 * BitmapData subscriber can show it. The heavy decode stays off the main thread.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on a pool thread: loads the voice start screen's background unless the holder still has a
 * live bitmap, then posts the holder for the main thread to show.
 */
class BackgroundTask implements Runnable {
    final StartVoiceShowActivity activity;

    BackgroundTask(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The holder is created on the first run and reused, so a later run posts the same object.
        if (activity.bitmapHolder == null) {
            activity.bitmapHolder = new BitmapData();
        }
        // A recycled bitmap counts as missing and is decoded again from the drawable.
        if (activity.bitmapHolder.bitmap == null || activity.bitmapHolder.bitmap.isRecycled()) {
            Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
            activity.bitmapHolder.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapHolder);
    }
}
