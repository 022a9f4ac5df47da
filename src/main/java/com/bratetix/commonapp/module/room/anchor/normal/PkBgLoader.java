/*
 * Loads the common room background into pkBgBitmap, then posts an empty PkExtraBmData event so
 * subscribers can read the bitmap from the field.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import lib.util.BitmapUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the room background used during a PK into pkBgBitmap off the main thread, then signals with an empty
 * event that it is ready.
 */
class PkBgLoader implements Runnable {
   private final FullScreenPushActivity activity;

   PkBgLoader(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Same drawable as CoverLoadTask, decoded again into a separate field. It is assigned before
      // the post, so subscribers see it.
      activity.pkBgBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
      EventBus.getDefault().post(new PkExtraBmData());
   }
}
