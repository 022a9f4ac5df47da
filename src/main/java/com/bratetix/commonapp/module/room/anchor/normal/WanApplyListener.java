/*
 * Sends the anchor's accept or refuse for one wan apply through the room service, and then always
 * asks the activity for the next apply, whichever button was pressed.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.live.entity.WanApplyInfo;

/**
 * The anchor's answer to a wan apply; then the next apply is shown.
 */
class WanApplyListener extends WanApplyDialog.ApplyListener {
   private final FullScreenPushActivity activity;

   WanApplyListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefuse(WanApplyInfo info) {
      answer(info, false);
   }

   @Override
   public void onAccept(WanApplyInfo info) {
      answer(info, true);
   }

   private void answer(WanApplyInfo info, boolean accept) {
      // A null apply or a stopped service skips the answer but not the step that follows.
      if (info != null && RoomService.isRunning()) {
         RoomService.getInstance().answerWan(info.getUserid(), accept);
      }
      // Runs on every path, so the dialog moves on even when nothing was sent.
      activity.processNextWanApply();
   }
}
