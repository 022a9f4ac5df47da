/*
 * Runs off the main thread to decode the two background images into the fragment's shared
 * BitmapData, reusing any bitmap that is still alive. It posts the same object on EventBus after
 * each image, so the fragment can show the full background before the second decode finishes.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class BitmapLoadTask implements Runnable {
    final GuiZuFragment fragment;

    BitmapLoadTask(GuiZuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
        }
        fragment.bitmapData.type = BitmapData.TYPE_GUIZU;

        Bitmap fullBitmap = fragment.bitmapData.bitmap1;
        // The flag is cleared so that onLoadBitmap applies the image again for this run.
        fragment.fullBgLoaded = false;
        if (fullBitmap == null || fullBitmap.isRecycled()) {
            fullBitmap = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.shop_guizu_bg);
            fragment.bitmapData.bitmap1 = fullBitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);

        Bitmap bgBitmap = fragment.bitmapData.bitmap;
        fragment.bgLoaded = false;
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            bgBitmap = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.guizu_bg);
            fragment.bitmapData.bitmap = bgBitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);
    }
}
