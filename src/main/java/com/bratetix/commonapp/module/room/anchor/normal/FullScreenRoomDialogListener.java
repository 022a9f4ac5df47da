/*
 * Routes room-management choices to the activity: the admin list, the black list, a private chat
 * with a user, and the kick action.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;

/**
 * Room management actions the anchor picked for a user.
 */
class FullScreenRoomDialogListener extends RoomManageDialog.Listener {
   private final FullScreenPushActivity activity;

   FullScreenRoomDialogListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdminList() {
      activity.showAdminUsers();
   }

   @Override
   public void onSwitchChat(String userid) {
      // Every chat opened from this dialog gets an empty string as its second argument.
      activity.openRoomChat(userid, "");
   }

   @Override
   public void onKick(String userId) {
      // Kick removes no one here. It opens that user's card with no user number.
      activity.showUserCard(userId, null);
   }

   @Override
   public void onBlackList() {
      activity.showBlackUsers();
   }
}
