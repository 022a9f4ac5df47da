/*
 * Player callback that forwards a size change to the activity. Only the player is passed on, not
 * the width, height or aspect values.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The picture changed size: the player is laid out again.
 */
class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final FullScreenPullActivity activity;

    VideoSizeChangedListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        activity.onVideoSizeChanged(mp);
    }
}
