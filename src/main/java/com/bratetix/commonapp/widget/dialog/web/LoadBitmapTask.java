package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the three frame drawables off the main thread into the activity's shared BitmapData,
 * then posts that holder through EventBus for the activity's main-thread subscriber.
 */
class LoadBitmapTask implements Runnable {
    final HomeWebTipActivity activity;

    LoadBitmapTask(HomeWebTipActivity homeWebTipActivity) {
        activity = homeWebTipActivity;
    }

    @Override
    public void run() {
        // The holder is created on first run, and any bitmap that is still present and not
        // recycled is kept. Only missing or recycled slots are decoded again.
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        if (activity.bitmapData.bitmap1 == null
                || activity.bitmapData.bitmap1.isRecycled()) {
            activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_top);
        }
        if (activity.bitmapData.bitmap2 == null
                || activity.bitmapData.bitmap2.isRecycled()) {
            activity.bitmapData.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_mid);
        }
        if (activity.bitmapData.bitmap3 == null
                || activity.bitmapData.bitmap3.isRecycled()) {
            activity.bitmapData.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_bottom);
        }

        // The post is made even when no slot needed decoding, so the activity always receives the
        // current bitmaps.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
