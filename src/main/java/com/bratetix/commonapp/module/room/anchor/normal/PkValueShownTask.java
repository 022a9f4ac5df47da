/*
 * Runs after the pk value view is laid out and moves the message area below it through
 * updateMsgLayout.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Once the pk value view is laid out, the message area is placed below it.
 */
class PkValueShownTask implements Runnable {
   private final FullScreenPushActivity activity;

   PkValueShownTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.updateMsgLayout();
   }
}
