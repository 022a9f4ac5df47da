/*
 * Run off the main thread, it builds the absolute cover URL and blocks on Glide for the picture.
 * It then stores the copy on the activity and posts an event, so code on the UI thread can pick
 * the picture up.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bumptech.glide.request.target.Target;

import lib.glide.util.GlideUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the room's cover picture off the main thread; the room shows it when ScreenBgBitmapData
 * arrives.
 */
class CoverImageTask implements Runnable {
    final FullScreenPullActivity activity;

    CoverImageTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = CoverImageTask.loadBitmap(activity, ApiUrl.absoluteUrl(activity.getCoverUrl()));
        // When the load fails, nothing is stored or posted, so the previous coverBitmap stays in
        // place.
        if (bitmap != null) {
            // The bitmap is stored before the event is posted, so a subscriber that reads
            // coverBitmap finds it already set.
            activity.coverBitmap = bitmap;
            EventBus.getDefault().post(new ScreenBgBitmapData());
        }
    }

    /**
     * Blocking: a copy of the picture at url, the caller's to recycle (Glide keeps the one it
     * loaded in its cache), or null when it cannot be had.
     */
    static Bitmap loadBitmap(Context context, String url) {
        try {
            // SIZE_ORIGINAL keeps the source dimensions. get() waits for the load to finish, so
            // this must not be called on the main thread.
            return GlideUtil.with(context.getApplicationContext()).load(url).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                    .copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            // Any failure, such as interruption or a URL that cannot be loaded, becomes null.
            return null;
        }
    }
}
