/*
 * Fills the activity's shared BitmapData with two background bitmaps decoded from drawables. Any
 * bitmap that is still present and not recycled is kept. The same BitmapData is posted on the
 * EventBus after each image, so subscribers can show the first background before the second is
 * ready.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BackgroundImageLoader implements Runnable {
    final MyShouYiActivity activity;

    BackgroundImageLoader(MyShouYiActivity myShouYiActivity) {
        activity = myShouYiActivity;
    }

    @Override
    public void run() {
        // The BitmapData is created here on first use and is then shared through the activity
        // field.
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap1;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.shouyibg1);
            activity.bitmapData.bitmap1 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
        bitmap = activity.bitmapData.bitmap2;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.shouyibg2);
            activity.bitmapData.bitmap2 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
