package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Stand-in for the KSYun player SDK's KSYMediaPlayer, a native decoder that cannot load on a JVM.
 * It decodes nothing: it keeps the state it is given (source, playing, looping, volume, decode
 * mode, background) and, like a device that opens any source, reports prepared on the main thread
 * after prepareAsync. It has no picture, so the video size stays 0 x 0.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_HARDWARE,
        KSY_DECODE_MODE_AUTO
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable preparedTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(KSYMediaPlayer.this);
            }
        }
    };

    String dataSource;
    boolean prepared;
    boolean playing;
    boolean looping;
    boolean inBackground;
    boolean released;
    float leftVolume = 1f;
    float rightVolume = 1f;
    int prepareTimeout;
    int readTimeout;
    int videoScalingMode;
    KSYDecodeMode decodeMode = KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE;
    OnPreparedListener onPreparedListener;
    OnVideoSizeChangedListener onVideoSizeChangedListener;

    public KSYMediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        if (released) {
            throw new IllegalStateException("player released");
        }
        dataSource = path;
    }

    public void prepareAsync() {
        if (dataSource == null || released) {
            throw new IllegalStateException("no data source set");
        }
        // Always reports prepared, with no network access and no error path. The real player
        // reports prepared only after it has opened the stream.
        handler.post(preparedTask);
    }

    /**
     * Playing starts only once prepared, as on the device.
     */
    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        handler.removeCallbacks(preparedTask);
        playing = false;
        prepared = false;
    }

    /**
     * Back to idle: the source is dropped and must be set again.
     */
    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        released = true;
        onPreparedListener = null;
        onVideoSizeChangedListener = null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void setDecodeMode(KSYDecodeMode mode) {
        decodeMode = mode;
    }

    public void runInBackground(boolean keepAudio) {
        inBackground = true;
    }

    public void runInForeground() {
        inBackground = false;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public int getVideoWidth() {
        // Always 0, unlike the real player, which reports the decoded video's size. The
        // size-changed listener is stored but never called.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
