/*
 * Opens the user card for a seat tapped in the marry view.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * A seat of the marry view shows its user.
 */
class MarryLoveListener extends MarryLoveView.Listener {
   private final FullScreenPushActivity activity;

   MarryLoveListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSeatClick(int index, MicStatusInfo.User user) {
      // Empty seats and users without an id are ignored. The index is not used, and the user
      // number goes along with the id.
      if (user != null && user.userid != null) {
         activity.showUserCard(user.userid, user.usernumber);
      }
   }
}
