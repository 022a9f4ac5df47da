/*
 * Runs on a worker thread submitted by MobileLoginActivity. Makes sure the activity's shared
 * BitmapData holds a usable background bitmap, decoding the drawable only when the held bitmap is
 * missing or recycled. It then posts that same holder on EventBus, where the activity's
 * main-thread subscriber displays it.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    private final MobileLoginActivity activity;

    BitmapLoadTask(MobileLoginActivity mobileLoginActivity) {
        this.activity = mobileLoginActivity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // Decode the background only when there is no usable bitmap yet
        Bitmap bitmap = activity.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.mobile_login_bg);
            activity.bitmapData.bitmap = bitmap;
        }
        // Posted even when an existing bitmap was reused, so a cached image is still applied.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
