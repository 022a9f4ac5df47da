/*
 * Decodes the join panel's background image on a worker thread and posts it to the activity over
 * EventBus. It reuses the activity's existing bitmap while that bitmap is still live.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class JoinBgRunnable implements Runnable {
    final JoinFGHalfActivity activity;

    JoinBgRunnable(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A recycled bitmap cannot be drawn, so in that case the image is decoded again instead of
        // reposting the old one.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.joinfgbg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
