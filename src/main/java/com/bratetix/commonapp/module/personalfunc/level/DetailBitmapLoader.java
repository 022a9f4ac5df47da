/*
 * Decodes the level detail drawable with BitmapUtil.resToBitmapHD on a worker thread into the
 * activity's shared BitmapData. It then posts the whole holder over EventBus for
 * MyLevelActivity.onLoadBitmap.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class DetailBitmapLoader implements Runnable {
    final MyLevelActivity activity;

    DetailBitmapLoader(MyLevelActivity context) {
        activity = context;
    }

    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // A live bitmap is reused; a missing or recycled one is decoded again.
        if (activity.bitmapData.leveldetailBM == null || activity.bitmapData.leveldetailBM.isRecycled()) {
            Bitmap bmp = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.level_detail);
            activity.bitmapData.leveldetailBM = bmp;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
