/*
 * A Runnable that makes sure the LoginActivity holds a decoded login background bitmap, then posts
 * the activity's BitmapData holder on the default EventBus. An existing bitmap is reused and
 * decoded again only when missing or recycled. The holder itself is created on first use.
 */
package com.bratetix.commonapp.module.login.login;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

class LoadBackgroundTask implements Runnable {

    final LoginActivity activity;

    LoadBackgroundTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap b = activity.bitmapData.bitmap;
        // A recycled bitmap can no longer be drawn, so it is decoded again from the resource
        // instead of being reused.
        if (b == null || b.isRecycled()) {
            Bitmap bm = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.login_bg);
            activity.bitmapData.bitmap = bm;
        }
        // Posts the same holder object every time, so receivers see the bitmap stored on the
        // activity rather than a copy.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
