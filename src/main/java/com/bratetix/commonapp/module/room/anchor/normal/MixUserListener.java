/*
 * Opens the user card for a user tapped in the mixed user list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;

/**
 * A user tapped in the mixed user list gets the user card.
 */
class MixUserListener extends MixUserListView.Listener {
   private final FullScreenPushActivity activity;

   MixUserListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserClick(String userid) {
      // Only the id is known here, so the user number is null.
      activity.showUserCard(userid, null);
   }
}
