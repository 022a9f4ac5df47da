/*
 * Decodes the play-finish background drawable into activity.leaveBitmap, then posts
 * AnchorLeaveBitmapData on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class LeaveBitmapLoader implements Runnable {

    final AudioPullActivity activity;

    LeaveBitmapLoader(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.leaveBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.playfinishbg);
        // Posted only after the field is assigned, so subscribers that read leaveBitmap see the
        // new bitmap.
        EventBus.getDefault().post(new AnchorLeaveBitmapData());
    }
}
