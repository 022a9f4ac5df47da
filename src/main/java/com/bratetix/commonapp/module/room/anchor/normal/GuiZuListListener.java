/*
 * Opens the user card for a user picked in the noble list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

/**
 * A user picked in the noble list gets the user card.
 */
class GuiZuListListener extends RoomUserListener {
   private final FullScreenPushActivity activity;

   GuiZuListListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserSelected(User user) {
      // A null user is ignored. The card gets only the user id, with a null user number.
      if (user != null) {
         activity.showUserCard(user.userid, null);
      }
   }
}
