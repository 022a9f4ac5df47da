/*
 * Runnable that SignActivity submits to its executor. It creates the activity's shared BitmapData
 * holder if absent and decodes the background drawable only when no usable bitmap is held, whether
 * missing or recycled. It then posts the holder through EventBus, and onLoadBitmap shows it on the
 * main thread.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class SignBackgroundTask implements Runnable {
    final SignActivity activity;

    SignBackgroundTask(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void run() {
        if (activity.backgroundData == null) {
            activity.backgroundData = new BitmapData();
        }
        Bitmap bitmap = activity.backgroundData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.signlgbg);
            activity.backgroundData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.backgroundData);
    }
}
