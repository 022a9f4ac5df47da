/*
 * Handles the more-functions dialog callbacks for the audio push screen by flipping or forwarding
 * settings on the owning AudioPushActivity. Toggle actions flip a flag in roomSwitches, show a tip
 * that matches the new state, then write that state back into moreFunction so the dialog stays in
 * sync; the mic action picks between the RTC path and the push path.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.rtcowt.RtcManager;

class AudioPushFunctionListener extends MoreFunctionDialog.FunctionListener {
   private final AudioPushActivity activity;

   AudioPushFunctionListener(AudioPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimate() {
      super.onAnimate();
      // The flag is flipped first and then read back, so both the tip and the dialog reflect the
      // new value.
      activity.roomSwitches.setAnimationOn(!activity.roomSwitches.isAnimationOn());
      if (activity.roomSwitches.isAnimationOn()) {
         activity.showTip(activity.getResources().getString(R.string.ROOM_tip_13));
      } else {
         activity.showTip(activity.getResources().getString(R.string.ROOM_tip_14));
      }
      activity.moreFunction.setAnimateOn(activity.roomSwitches.isAnimationOn());
   }

   @Override
   public void onGiftMusic() {
      super.onGiftMusic();
      activity.roomSwitches.setGiftMusicOn(!activity.roomSwitches.isGiftMusicOn());
      if (activity.roomSwitches.isGiftMusicOn()) {
         activity.showTip(activity.getResources().getString(R.string.ROOM_tip_11));
      } else {
         activity.showTip(activity.getResources().getString(R.string.ROOM_tip_12));
      }
      activity.moreFunction.setGiftMusicOn(activity.roomSwitches.isGiftMusicOn());
   }

   @Override
   public void onMusicBack() {
      super.onMusicBack();
      activity.openMusicBack();
   }

   @Override
   public void onAnchorMic(boolean on) {
      super.onAnchorMic(on);
      // Mic state goes to RtcManager only when RTC is enabled; otherwise the push helper controls
      // the audio.
      if (activity.isRtcEnabled()) {
         RtcManager.getInstance().setMicEnabled(on);
      } else {
         activity.pushHelper.setMicEnabled(on);
      }
   }

   @Override
   public void onGame() {
      super.onGame();
      activity.startGame();
   }
}
