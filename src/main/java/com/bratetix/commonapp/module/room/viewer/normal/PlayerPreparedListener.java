/*
 * Player callback for when the stream is prepared.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The stream is ready: it plays and the cover fades.
 */
class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final FullScreenPullActivity activity;

    PlayerPreparedListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts before the cover fades, so the cover stays over the view until the
        // picture is running.
        activity.playerView.start();
        activity.fadeOutCover();
    }
}
