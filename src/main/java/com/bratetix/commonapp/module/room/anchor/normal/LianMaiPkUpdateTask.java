/*
 * Points the link mix at the right-side room, then refreshes the lianmai pk view.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * The link mix takes the room of the right side, then the lianmai pk view is shown again.
 */
class LianMaiPkUpdateTask implements Runnable {
   private final FullScreenPushActivity activity;
   private final String rightRid;

   LianMaiPkUpdateTask(FullScreenPushActivity activity, String rightRid) {
      this.activity = activity;
      this.rightRid = rightRid;
   }

   @Override
   public void run() {
      // Set first, so updateLianMaiPkView already sees the new room id.
      activity.agoraHelper.setOtherRoomNumber(rightRid);
      activity.updateLianMaiPkView();
   }
}
