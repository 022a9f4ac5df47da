/*
 * Shows an SFM fly message from an SFMInfo on the UI thread. Infos with no extra data are skipped.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.live.entity.SFMInfo;

/**
 * Shows a fly message (SFM) across the room.
 */
class SfmTask implements Runnable {
   private final FullScreenPushActivity activity;
   private final SFMInfo info;

   SfmTask(FullScreenPushActivity activity, SFMInfo info) {
      this.activity = activity;
      this.info = info;
   }

   @Override
   public void run() {
      if (info.getExtra() == null) {
         return;
      }
      // Posted to the UI thread since showFlyMsg updates views. getExtra is read again there, and
      // the constant 0 goes with the msg and sender id.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            activity.showFlyMsg(info.getExtra(), 0, info.getMsg(), info.getFromid(), "");
         }
      });
   }
}
