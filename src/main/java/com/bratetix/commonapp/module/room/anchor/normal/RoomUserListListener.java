/*
 * Opens the user card for a user tapped in the online user list, passing only the id with a null
 * user number.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

/**
 * A user tapped in the online list gets the user card.
 */
class RoomUserListListener extends RoomUserListRL.Listener {
   private final FullScreenPushActivity activity;

   RoomUserListListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserClick(String userid) {
      activity.showUserCard(userid, null);
   }
}
