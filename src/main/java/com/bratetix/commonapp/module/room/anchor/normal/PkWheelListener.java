/*
 * Shows the PK wheel's result string to the anchor as a toast.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

/**
 * The result of the PK wheel is shown to the anchor.
 */
class PkWheelListener extends PKZhuanPanWebRL.ResultListener {
   private final FullScreenPushActivity activity;

   PkWheelListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(String result) {
      // The text is shown as received, with no check for null or empty.
      activity.showToast(result);
   }
}
