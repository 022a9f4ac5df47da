/*
 * Runs after the marry view is laid out and moves the message area below it through
 * updateMsgLayout.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Once the marry view is laid out, the message area is placed below it.
 */
class MarryLoveShownTask implements Runnable {
   private final FullScreenPushActivity activity;

   MarryLoveShownTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.updateMsgLayout();
   }
}
