/*
 * Reacts to a user being taken off the black list by showing the anchor a fixed toast.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user taken off the black list is told to the anchor.
 */
class BlackUserListener extends BlackUserRL.BlackUserListener {
   private final FullScreenPushActivity activity;

   BlackUserListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserRemoved(String userid) {
      // The removed user id is not used, so the toast text is the same for every user.
      activity.showToast(R.string.room_tip_unblacked);
   }
}
