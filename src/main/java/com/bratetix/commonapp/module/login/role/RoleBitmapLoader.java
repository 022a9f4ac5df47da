/*
 * Runnable that fills the choose-role activity's shared BitmapData with two background images
 * decoded from drawable resources, creating the holder on first run. It posts the same holder on
 * the default EventBus after each image, so subscribers can draw the first background before the
 * second is decoded.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoleBitmapLoader implements Runnable {
    private final ChooseRoleActivity activity;

    RoleBitmapLoader(ChooseRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }

        Bitmap bitmap = activity.bitmapData.bitmap1;
        // A cached bitmap that is not recycled is reused; a missing or recycled one is decoded
        // again, so running the task again after recycling restores it.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_1);
            activity.bitmapData.bitmap1 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);

        bitmap = activity.bitmapData.bitmap2;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_2);
            activity.bitmapData.bitmap2 = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
