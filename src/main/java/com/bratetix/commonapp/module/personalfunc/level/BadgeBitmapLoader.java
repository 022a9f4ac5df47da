/*
 * Decodes the badge drawable on a worker thread into the activity's shared BitmapData, creating
 * the holder when absent. It then posts the holder over EventBus, so MyLevelActivity.onLoadBitmap
 * shows it on the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BadgeBitmapLoader implements Runnable {
    final MyLevelActivity activity;

    BadgeBitmapLoader(MyLevelActivity context) {
        activity = context;
    }

    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // Decodes again only when no bitmap exists or onDestroy has recycled it.
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
            Bitmap bmp = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.badge);
            activity.bitmapData.bitmap = bmp;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
