package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Stand-in for the KSYun player SDK's KSYTextureView, the view that shows a KSYMediaPlayer. It
 * draws nothing; every call goes to the stand-in KSYMediaPlayer it holds.
 */
public class KSYTextureView extends FrameLayout {
    /**
     * Each view creates its own player and forwards every call to it. Unlike the real view, it
     * renders no video surface, so nothing ever shows on screen.
     */
    private final KSYMediaPlayer player;

    public KSYTextureView(Context context) {
        super(context);
        player = new KSYMediaPlayer(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new KSYMediaPlayer(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new KSYMediaPlayer(context);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        player.setTimeout(prepareTimeout, readTimeout);
    }

    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode);
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
        player.setDecodeMode(mode);
    }

    public void runInBackground(boolean keepAudio) {
        player.runInBackground(keepAudio);
    }

    public void runInForeground() {
        player.runInForeground();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }
}
