/*
 * Opens the user card for the sender of a tapped message line.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * The sender of a line tapped in the message list gets the user card.
 */
class RoomMsgListener extends RoomMsgRL.Listener {
   private final FullScreenPushActivity activity;

   RoomMsgListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserClick(String userid) {
      // Only the id is passed, so the user number is null.
      activity.showUserCard(userid, null);
   }
}
