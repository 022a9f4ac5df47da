/*
 * Content observer that copies the system music stream volume into the activity's audio publisher
 * whenever the observed setting changes.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {

    final AudioPullActivity activity;

    VolumeObserver(AudioPullActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Skipped when there is no publisher or when volumeSyncEnabled is false.
        if (activity.audioPublisher != null && activity.volumeSyncEnabled) {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Float division gives a fraction from 0 to 1; for example, current 6 of max 15 sets
            // 0.4.
            activity.audioPublisher.setVolume(currentVolume / maxVolume);
        }

    }
}
