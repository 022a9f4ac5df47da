/*
 * Loads the start-show background drawable into the activity's shared BitmapData holder and posts
 * that holder on the default EventBus. The holder is created if it is missing, and a bitmap that
 * is still live is reused instead of being decoded again.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BackgroundBitmapLoader implements Runnable {

    final StartShowActivity activity;

    BackgroundBitmapLoader(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapHolder == null) {
            activity.bitmapHolder = new BitmapData();
        }
        // A recycled bitmap can no longer be drawn, so it is decoded again the same way as a
        // missing one.
        if (activity.bitmapHolder.bitmap == null || activity.bitmapHolder.bitmap.isRecycled()) {
            Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
            activity.bitmapHolder.bitmap = bitmap;
        }
        // The post happens on every run, including when the bitmap was reused, so subscribers
        // always receive the current holder.
        EventBus.getDefault().post(activity.bitmapHolder);
    }
}
