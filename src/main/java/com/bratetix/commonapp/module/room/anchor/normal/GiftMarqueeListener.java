/*
 * Hides the bottom gift marquee when its scroll animation ends.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;
import lib.textview.AlwaysMarqueeTextView;

/**
 * The gift marquee hides once its text has run through.
 */
class GiftMarqueeListener extends AlwaysMarqueeTextView.MarqueeAnimListener {
   private final FullScreenPushActivity activity;

   GiftMarqueeListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onMarqueeEnd() {
      if (activity.bottomMarquee != null) {
         // INVISIBLE keeps the marquee's layout space, so the views around it do not shift. The
         // null check covers a layout without the marquee.
         activity.bottomMarquee.setVisibility(View.INVISIBLE);
      }
   }
}
