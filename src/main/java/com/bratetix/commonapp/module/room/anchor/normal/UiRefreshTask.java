/*
 * A Runnable that only calls the activity's showUi, so the refresh can be posted and run later.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * After a reconnection the room views are shown again.
 */
class UiRefreshTask implements Runnable {
   private final FullScreenPushActivity activity;

   UiRefreshTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.showUi();
   }
}
