/*
 * After the red-pack result dialog's own share handling, opens the share chooser route with the
 * room number, the room title and the anchor's nickname.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

/**
 * Sharing the red pack result opens the share chooser for the room.
 */
class HbqDialogListener extends HbqDialog.ShareDialogAction {
   private final FullScreenPushActivity activity;

   HbqDialogListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onShare() {
      // super.onShare runs first, so the dialog's base handling happens before the new screen
      // starts.
      super.onShare();
      Intent intent = new Intent();
      intent.putExtra("ROOMNUMBER", activity.roomNumber);
      // roomInfo is read twice without a check, so it must be loaded before the dialog can be
      // shared.
      intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
      intent.putExtra("NICKNAME", activity.roomInfo.nickname);
      intent.putExtra("MODE", 5);
      ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
   }
}
