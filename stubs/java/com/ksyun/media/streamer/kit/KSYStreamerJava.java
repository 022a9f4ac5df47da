/*
 * Every setting is kept only for its getters and for the checks in startStream, startRecord and
 * toggleTorch. The onErrorListener is stored but never called, so no failure ever reaches the app,
 * unlike the SDK, which reports failures such as a lost connection through it.
 */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the KSYun streamer SDK's KSYStreamerJava (camera capture, beauty filters, encode and
 * RTMP push), native code that cannot load on a JVM. It captures and sends nothing: it keeps the
 * state it is given (URL, preview and encode settings, camera, torch, mirror, mute, filters,
 * preview, stream and record state); a recording writes a short clip to its file. Like a device
 * whose network and storage work, it reports
 * KSY_STREAMER_OPEN_STREAM_SUCCESS (info 0) after startStream and KSY_STREAMER_OPEN_FILE_SUCCESS
 * (info 1) after startRecord, on the main thread.
 */
public class KSYStreamerJava {
    private static final int CAMERA_FACING_FRONT = 1;
    private static final int INFO_OPEN_STREAM_SUCCESS = 0;
    private static final int INFO_OPEN_FILE_SUCCESS = 1;

    /**
     * False once released.
     */
    public boolean isValid = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioFilterMgt audioFilterMgt = new AudioFilterMgt();
    private final AudioFilterMgt bgmAudioFilterMgt = new AudioFilterMgt();

    String url;
    GLSurfaceView displayPreview;
    int previewWidth;
    int previewHeight;
    int targetWidth;
    int targetHeight;
    float previewFps;
    float targetFps;
    float iFrameInterval;
    int initVideoKBitrate;
    int maxVideoKBitrate;
    int minVideoKBitrate;
    int audioSampleRate;
    int audioKBitrate;
    int encodeMethod;
    int rotateDegrees;
    int cameraFacing = CAMERA_FACING_FRONT;
    boolean frontCameraMirror;
    boolean enableRepeatLastFrame;
    boolean audioOnly;
    boolean muteAudio;
    boolean torchOn;
    boolean previewing;
    boolean paused;
    boolean streaming;
    String recordPath;
    OnInfoListener onInfoListener;
    OnErrorListener onErrorListener;

    public KSYStreamerJava(Context context) {
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt() {
        return audioFilterMgt;
    }

    public AudioFilterMgt getBGMAudioFilterMgt() {
        return bgmAudioFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public boolean isFrontCamera() {
        return cameraFacing == CAMERA_FACING_FRONT;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        displayPreview = view;
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setIFrameInterval(float seconds) {
        iFrameInterval = seconds;
    }

    public void setVideoKBitrate(int initial, int max, int min) {
        initVideoKBitrate = initial;
        maxVideoKBitrate = max;
        minVideoKBitrate = min;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioKBitrate(int kBitrate) {
        audioKBitrate = kBitrate;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    /**
     * Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
     */
    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public void setEnableRepeatLastFrame(boolean enable) {
        enableRepeatLastFrame = enable;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setMuteAudio(boolean mute) {
        muteAudio = mute;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void startCameraPreview() {
        previewing = true;
    }

    public void stopCameraPreview() {
        previewing = false;
        torchOn = false;
    }

    /**
     * False without a URL or while already streaming.
     */
    public boolean startStream() {
        if (url == null || url.isEmpty() || streaming) {
            return false;
        }
        // No connection to url is opened, so success is reported for any non-empty string; the SDK
        // reports it only once the server has accepted the stream.
        streaming = true;
        postInfo(INFO_OPEN_STREAM_SUCCESS);
        return true;
    }

    public boolean stopStream() {
        boolean wasStreaming = streaming;
        streaming = false;
        return wasStreaming;
    }

    /**
     * False without a path or while already recording; the file gets a short clip (RecordClip).
     */
    public boolean startRecord(String path) {
        if (path == null || path.isEmpty() || recordPath != null) {
            return false;
        }
        // The file is written in full here, as one fixed grey frame; the SDK instead keeps writing
        // the encoded stream to the file until stopRecord.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(RecordClip.mp4(Color.GRAY));
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        postInfo(INFO_OPEN_FILE_SUCCESS);
        return true;
    }

    public void stopRecord() {
        recordPath = null;
    }

    /**
     * The torch goes off with the camera it belonged to.
     */
    public void switchCamera() {
        cameraFacing = isFrontCamera() ? 0 : CAMERA_FACING_FRONT;
        torchOn = false;
    }

    /**
     * Only the back camera has a torch; on the front camera this fails and returns false.
     */
    public boolean toggleTorch(boolean open) {
        if (isFrontCamera()) {
            return false;
        }
        torchOn = open;
        return true;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * Stops everything and releases the streamer; it cannot be used again.
     */
    public void releasePAfter() {
        handler.removeCallbacksAndMessages(null);
        stopRecord();
        stopStream();
        stopCameraPreview();
        onInfoListener = null;
        onErrorListener = null;
        isValid = false;
    }

    private void postInfo(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, 0, 0);
                }
            }
        });
    }

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }
}
