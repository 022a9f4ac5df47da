/*
 * Accepts a link apply for the chosen user and drops that apply from the activity's list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.lianmai.LianMaiApplyDialog;
import com.bratetix.live.entity.UserLianMaiApplyInfo;

/**
 * The anchor takes the picked user onto the link; the apply leaves the list.
 */
class LianMaiApplyListener extends LianMaiApplyDialog.Listener {
   private final FullScreenPushActivity activity;

   LianMaiApplyListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAccept(UserLianMaiApplyInfo info) {
      if (RoomService.isRunning()) {
         // The accept goes through acceptMicWait, the same call MicWaitUserListener uses for a
         // waiting user.
         RoomService.getInstance().acceptMicWait(info.userid);
      }
      // Removed even when the service is not running, so the apply leaves the list even though no
      // accept was sent.
      activity.removeLianMaiApply(info.userid, null);
   }
}
