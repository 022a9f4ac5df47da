/*
 * Content observer that passes the media stream volume to agoraHelper as a fraction whenever the
 * observed setting changes.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
   private final FullScreenPushActivity activity;

   VolumeObserver(FullScreenPushActivity activity, Handler handler) {
      super(handler);
      this.activity = activity;
   }

   @Override
   public void onChange(boolean selfChange) {
      // Skipped until agoraHelper exists and the channel has been joined. Float division gives a
      // ratio from 0 to 1; for example, 6 out of a maximum of 15 gives 0.4.
      if (activity.agoraHelper != null && activity.channelJoined) {
         AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
         float max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         float current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         activity.agoraHelper.setVolume(current / max);
         //设置音量大小
      }
   }
}
