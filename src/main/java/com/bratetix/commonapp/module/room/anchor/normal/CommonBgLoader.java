/*
 * Runnable that decodes room_common_bg into the activity's aboveBitmap field and then posts an
 * empty LianMaiExtraBmData as a signal. Subscribers must read the bitmap from the activity, so the
 * field is assigned before the post.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class CommonBgLoader implements Runnable {

   private FullScreenPushActivity activity;

   public CommonBgLoader(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.aboveBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
      EventBus.getDefault().post(new LianMaiExtraBmData());
   }

}
