/*
 * Supplies StarMatchActivity's background from a pool thread. It creates the activity's
 * StarBitmapData holder if missing and posts the holder on the default EventBus, where
 * onLoadBitmap receives it on the main thread.
 */
package com.bratetix.commonapp.module.search.activity.star;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.search.activity.StarBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class StarBitmapLoadTask implements Runnable {
    final StarMatchActivity activity;

    StarBitmapLoadTask(StarMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.starBitmapData == null) {
            activity.starBitmapData = new StarBitmapData();
        }
        Bitmap bitmap = activity.starBitmapData.bitmap;
        // The drawable is decoded only when no usable bitmap is held, so a repeat run reuses the
        // cached one unless it was recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.xingzuo_starmatchbg);
            activity.starBitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.starBitmapData);
    }
}
