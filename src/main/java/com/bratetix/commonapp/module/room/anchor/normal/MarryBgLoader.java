/*
 * Runnable that decodes marry_room_bg into the activity's coverBitmap and then posts an empty
 * MarryExtraBmData. The event carries no data, so subscribers must read coverBitmap, which is set
 * before the post.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class MarryBgLoader implements Runnable {

   private FullScreenPushActivity activity;

   public MarryBgLoader(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.coverBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.marry_room_bg);
      EventBus.getDefault().post(new MarryExtraBmData());
   }

}
