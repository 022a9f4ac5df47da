/*
 * Starts the activity's media player once it reports prepared, then calls onPlayerStarted; start
 * comes first so the activity sees a running player.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.ksyun.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
final AudioPullActivity activity;

    PlayerPreparedListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.mediaPlayer.start();
        activity.onPlayerStarted();

    }
}
