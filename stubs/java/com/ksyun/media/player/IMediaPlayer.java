package com.ksyun.media.player;

/**
 * Stand-in for the KSYun player SDK's IMediaPlayer (the native KSY player cannot load on a JVM):
 * the video size and the prepared and size-changed listeners the app uses.
 */
public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
