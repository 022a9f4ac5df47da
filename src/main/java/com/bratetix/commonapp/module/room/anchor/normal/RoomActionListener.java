/*
 * Routes the anchor's quick actions to the activity: share the room, toggle beauty, and toggle the
 * mirror.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;

/**
 * The anchor's quick room actions.
 */
class RoomActionListener extends RoomActionDialog.Listener {
   private final FullScreenPushActivity activity;

   RoomActionListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onShare() {
      activity.shareRoom();
   }

   @Override
   public void onBeauty() {
      // Both beauty and mirror are toggles, so each tap flips the state held by the activity.
      activity.toggleBeauty();
   }

   @Override
   public void onMirror() {
      activity.toggleMirror();
   }
}
