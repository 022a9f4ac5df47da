/*
 * Runnable that loads the anchor's avatar bitmap and announces it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the anchor's avatar, shown while the anchor is away.
 */
class UserInfoTask implements Runnable {
    final FullScreenPullActivity activity;

    UserInfoTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The URL is built from the anchor's id and avatar update time in roomInfo.
        Bitmap bitmap = CoverImageTask.loadBitmap(activity, ApiUrl.avatarUrl(activity.roomInfo.userid, activity.roomInfo.update_avatar_time));
        // On a null bitmap nothing changes. Otherwise avatarBitmap is set before
        // AnchorLeaveBitmapData is posted, so the field is ready when the event goes out.
        if (bitmap != null) {
            activity.avatarBitmap = bitmap;
            EventBus.getDefault().post(new AnchorLeaveBitmapData());
        }
    }
}
