/*
 * Runnable that loads the room cover as a bitmap and publishes it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the cover shown while the anchor's camera is off.
 */
class RoomDetailTask implements Runnable {
    final FullScreenPullActivity activity;

    RoomDetailTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity's cover URL is made absolute before it is loaded.
        Bitmap bitmap = CoverImageTask.loadBitmap(activity, ApiUrl.absoluteUrl(activity.getCoverUrl()));
        // Only a loaded bitmap is stored and announced. On null, coverBitmap keeps its old value
        // and no event is posted. The field is set before the event goes out, so a handler can
        // already read it.
        if (bitmap != null) {
            activity.coverBitmap = bitmap;
            EventBus.getDefault().post(new VideoCloseBitmapData());
        }
    }
}
