/*
 * Runs after the lianmai pk view is laid out and repositions the message area through
 * updateMsgLayout.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Once the lianmai pk view is laid out, the message area is placed below it.
 */
class LianMaiPkShownTask implements Runnable {
   private final FullScreenPushActivity activity;

   LianMaiPkShownTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.updateMsgLayout();
   }
}
