/*
 * Handles the marry result dialog. Again restarts the marry on each available channel; cancel
 * resets the push state.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog2;

/**
 * Again starts another marry round; cancel closes the marry.
 */
class LikeDialogListener extends LikeYyDialog2.LikeYyDialog2Listener {
   private final FullScreenPushActivity activity;

   LikeDialogListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAgain() {
      if (RoomService.isRunning()) {
         // The service and the connect helper are asked separately, so both may start a round.
         RoomService.getInstance().startMarry();
      }
      if (activity.connectHelper != null) {
         activity.connectHelper.startMarry();
      }
   }

   @Override
   public void onCancel() {
      // Cancel sends nothing to the service. It only resets the local stream state.
      activity.resetStreamState();
   }
}
