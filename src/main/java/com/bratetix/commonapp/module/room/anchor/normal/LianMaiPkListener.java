/*
 * Handles the lianmai pk view. A seat tap opens that seat user's card, and the pk button opens the
 * full PK list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * A seat of the lianmai pk view shows its user; the pk button opens the pk list.
 */
class LianMaiPkListener extends LianMaiPkView.Listener {
   private final FullScreenPushActivity activity;

   LianMaiPkListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSeatClick(int index, MicStatusInfo.User user) {
      // Empty seats and users without an id are ignored. The seat index is not used, and the user
      // number goes to the card along with the id.
      if (user != null && user.userid != null) {
         activity.showUserCard(user.userid, user.usernumber);
      }
   }

   @Override
   public void onPkClick() {
      activity.openPkAllDialog();
   }
}
