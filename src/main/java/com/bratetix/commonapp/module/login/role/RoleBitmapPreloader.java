/*
 * Runnable that fills the activity's YuShangNextBitmapData holder with three images decoded from
 * drawable resources, in slot order one to three, creating the holder if it is absent. After each
 * slot it posts the same holder object on the default EventBus, so subscribers get three events
 * and can show whichever slots are already non-null each time.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoleBitmapPreloader implements Runnable {
    private final RoleYuShangNextActivity activity;

    RoleBitmapPreloader(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new YuShangNextBitmapData();
        }

        Bitmap bitmap = activity.bitmapData.bitmap1;
        // Decoding is skipped when the slot holds a live bitmap; only null or recycled slots are
        // reloaded, and the event is posted either way.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_yingyezhizhao);
            activity.bitmapData.bitmap1 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);

        bitmap = activity.bitmapData.bitmap2;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_1);
            activity.bitmapData.bitmap2 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);

        bitmap = activity.bitmapData.bitmap3;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_2);
            activity.bitmapData.bitmap3 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
