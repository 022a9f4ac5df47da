/*
 * Content observer that keeps the calling activity's audio player volume in step with the system
 * music stream whenever observed content changes.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final OtoCallActivity activity;

    VolumeObserver(OtoCallActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Does nothing when there is no player or when volume following is turned off.
        if (activity.audioPlayer == null || !activity.volumeFollowing) {
            return;
        }

        AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // This is the ratio of current to maximum music volume, so 6 of 15 gives 0.4f. Both values
        // are floats, so the division is not truncated.
        float volumeRatio = currentVolume / mMaxVolume;
        activity.audioPlayer.setVolume(volumeRatio);

    }
}
