/*
 * Decodes the common room background drawable into activity.pauseBitmap, then posts
 * AnchorPauseBitmapData on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class PauseBitmapLoader implements Runnable {

    final AudioPullActivity activity;

    PauseBitmapLoader(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pauseBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        // Posted only after pauseBitmap is assigned, so subscribers that read the field get the
        // decoded bitmap.
        EventBus.getDefault().post(new AnchorPauseBitmapData());
    }
}
