/*
 * Runnable that decodes the common room background drawable into activity.screenBgBitmap, then
 * posts a ScreenBgBitmapData event on the default EventBus. Because the event is posted after the
 * field is assigned, subscribers see the bitmap already set.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class ScreenBgLoader implements Runnable {
    final GameRoomActivity activity;

    ScreenBgLoader(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.screenBgBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
