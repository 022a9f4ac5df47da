/*
 * Runs on the activity's executor to decode the rectangle drawable into the activity's shared
 * BitmapData. An existing bitmap is reused unless it is missing or recycled, and the holder is
 * then posted so onLoadBitmap can pass it to the adapter on the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {

    final MyZuoJiaActivity activity;

    BitmapLoadTask(MyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A recycled bitmap cannot be drawn, so it is decoded again.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.rectangle);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
