/*
 * A tap on the room marquee opens the web dialog; the tapped view itself is not used.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;

/**
 * The room marquee opens the web tip page.
 */
class MarqueeClickListener implements View.OnClickListener {
   private final FullScreenPushActivity activity;

   MarqueeClickListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.showWebDialog();
   }
}
