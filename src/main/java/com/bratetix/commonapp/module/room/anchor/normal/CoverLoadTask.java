/*
 * Loads the common room background bitmap into the activity's aboveBitmap field, then posts a
 * ScreenBgBitmapData event on the default EventBus. The event carries no data, so subscribers read
 * the field.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the room background into aboveBitmap off the main thread, then signals with an empty
 * event that the cover can be shown.
 */
class CoverLoadTask implements Runnable {
   private final FullScreenPushActivity activity;

   CoverLoadTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Assigned before the post, so any subscriber that reacts to the event sees the new bitmap.
      activity.aboveBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
      EventBus.getDefault().post(new ScreenBgBitmapData());
   }
}
