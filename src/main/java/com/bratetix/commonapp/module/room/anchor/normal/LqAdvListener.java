/*
 * Opens the user card for a user picked in the ad list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

/**
 * A user picked in the ad list gets the user card.
 */
class LqAdvListener extends RoomLQAdvListView.UserSelectListener {
   private final FullScreenPushActivity activity;

   LqAdvListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserSelected(String id) {
      // The list gives only an id, so the user number is null.
      activity.showUserCard(id, null);
   }
}
