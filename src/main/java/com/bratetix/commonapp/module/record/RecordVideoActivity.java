/*
 * Records a short camera video to a local MP4 through the KSY streamer, with a circular progress
 * bar that ends recording at the time limit. Start creates the file path, starts recording and
 * starts a fixed-rate ticker thread. Each tick adds the interval to recordingTime and posts the
 * shared ProgressData, which onProgressChange handles on the main thread to update the bar or
 * stop. Stopping either routes to the publish screen with the path or, when a source was passed
 * in, leaves an upload event for onDestroy. Back and close are ignored while recording, and
 * pausing mid-recording stops it.
 */
package com.bratetix.commonapp.module.record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.config.AppPaths;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordVideoActivity extends BaseRouterActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener {

    private ImageView lightButton;
    private ImageView closeButton;
    private ImageView cameraSwitchButton;
    private CircleProgressBar progressBar;
    private ImageView startButton;
    private RelativeLayout stopLayout;
    private FrameLayout glContainer;

    private KSYStreamerJava streamer;
    private BeautyHelper beautyHelper;
    private String fromSource;
    private boolean isRecording = false;
    /**
     * Recording limit in milliseconds, also used as the progress bar's maximum.
     */
    private int maxDuration = 15000;
    private int recordingTime = 0;
    /**
     * Tick period in milliseconds; each tick adds this to recordingTime, so the bar advances four
     * steps per second.
     */
    private int progressInterval = 250;
    private String videoPath;
    private ScheduledExecutorService progressExecutor;
    /**
     * One instance is posted on every tick; it carries no data and only signals that recordingTime
     * changed.
     */
    private ProgressData progressData = new ProgressData();
    private UploadVideoData uploadData;
    /**
     * Set by stopRecord when a source was given, so onDestroy knows to post the upload event.
     */
    private boolean toUpload;
    /**
     * Tracks the torch because the rear camera's torch must be switched off before changing
     * cameras.
     */
    private boolean cameraFlashOpen;
    protected GLSurfaceView glsViewer;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        lightButton = findViewById(R.id.iv_light);
        closeButton = findViewById(R.id.iv_close);
        cameraSwitchButton = findViewById(R.id.iv_camera);
        progressBar = findViewById(R.id.cpb_progress);
        startButton = findViewById(R.id.iv_start);
        stopLayout = findViewById(R.id.stopRL);
        glContainer = findViewById(R.id.glViewFL);
    }


    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        startButton.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            // A non-empty "from" value later selects the upload path over the publish screen.
            fromSource = intent.getStringExtra("from");
        }
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        initStreamer();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();

        // Paired with the streamer and beauty pause calls in onPause.
        if (streamer != null) {
            streamer.startCameraPreview();
            streamer.onResume();
        }
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
    }


    private void startRecord() {
        File file = new File(AppPaths.tempDir);
        if (!file.exists()) {
            file.mkdir();
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // The file name joins the user id and current milliseconds, e.g. user 42 gives 42_<ms>.mp4
        // in the temp directory.
        videoPath = file + "/" + userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        streamer.startRecord(videoPath);
        startButton.setVisibility(View.INVISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        startProgressTimer();
    }

    private void stopRecord() {
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
        }
        streamer.stopRecord();
        startButton.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.INVISIBLE);
        isRecording = false;
        Intent intent = new Intent();
        intent.putExtra("VIDEOPATH", videoPath);
        // With a source, upload is deferred to onDestroy; without one, the publish screen receives
        // the path under VIDEOPATH.
        if (!StringUtil.isEmptyOrNull(fromSource)) {
            toUpload = true;
        } else {
            ActivityRouter.getRoute("PUBLISHVIDEOACTIVITY").startActivity(this, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed during recording so the file is only ended through the stop control.
        if (isRecording) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_camera:
                if (streamer.isFrontCamera()) {
                    streamer.switchCamera();
                } else {
                    // A lit torch is turned off and its icon reset before switching away from the
                    // rear camera, keeping cameraFlashOpen in step.
                    if (cameraFlashOpen) {
                        streamer.toggleTorch(false);
                        cameraFlashOpen = false;
                        lightButton.setImageResource(R.drawable.light_videorecord_no);
                    }
                    streamer.switchCamera();
                }
                break;
            case R.id.iv_close:
                if (isRecording) {
                    return;
                }
                finish();
                break;
            case R.id.iv_start:
                startRecord();
                break;
            case R.id.stopRL:
                stopRecord();
                break;
            case R.id.iv_light:
                cameraLightClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Registration is what lets onProgressChange receive ticks; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        if (beautyHelper != null) {
            beautyHelper.saveBaseBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        if (streamer != null) {
            streamer.releasePAfter();
        }
        // The upload event is posted here, while the activity is being destroyed, carrying the
        // recorded path and the source from the intent.
        if (!StringUtil.isEmptyOrNull(fromSource) && toUpload) {
            if (uploadData == null) {
                uploadData = new UploadVideoData();
            }
            uploadData.path = videoPath;
            uploadData.from = fromSource;
            EventBus.getDefault().post(uploadData);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        // Clicking the stop control runs stopRecord, which sends the video on and finishes the
        // activity, so leaving mid-recording ends the session.
        if (isRecording) {
            stopLayout.callOnClick();
        }
        if (streamer != null) {
            streamer.onPause();
        }
        super.onPause();
    }


    private void cameraLightClick() {
        // On the front camera the torch is not toggled; only the off icon is shown.
        if (streamer.isFrontCamera()) {
            lightButton.setImageResource(R.drawable.light_videorecord_no);
            return;
        }
        if (cameraFlashOpen) {
            streamer.toggleTorch(false);
            cameraFlashOpen = false;
            lightButton.setImageResource(R.drawable.light_videorecord_no);
            return;
        }
        streamer.toggleTorch(true);
        cameraFlashOpen = true;
        lightButton.setImageResource(R.drawable.light_videorecord_on);

    }

    private void initStreamer() {
        // Preview is drawn into a full-size GLSurfaceView added to the container before the
        // streamer is configured.
        streamer = new KSYStreamerJava(this);
        glsViewer = new GLSurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        glsViewer.setLayoutParams(layoutParams);
        glContainer.addView(glsViewer);
        streamer.setDisplayPreview(glsViewer);

        streamer.setUrl("rtmp://xxx.xxx.xx/xxx/xxx?xxx=xxx.xxx.xxx");

        // Only the first resolution value is given, 480, with 0 for the other; the frame rate is
        // 15 for both preview and output.
        streamer.setPreviewResolution(480, 0);
        streamer.setTargetResolution(480, 0);
        streamer.setPreviewFps(15.0F);
        streamer.setTargetFps(15.0F);
        streamer.setVideoKBitrate(600, 800, 400);
        // Audio is set to 44100 Hz sampling at 48 kbps.
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(48);
        streamer.setEncodeMethod(3);
        streamer.setRotateDegrees(0);
        streamer.setCameraFacing(1);
        streamer.getAudioFilterMgt().setFilter((List) null);
        streamer.getBGMAudioFilterMgt().setFilter((List) null);
        streamer.setOnInfoListener(this);
        streamer.setOnErrorListener(this);
        boolean enlarge;
        enlarge = StringUtil.isEmptyOrNull("") || DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd");
        if (enlarge) {
            beautyHelper = new BeautyHelper(streamer);
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    @Override
    public void onInfo(int i, int i1, int i2) {
    }

    @Override
    public void onError(int i, int i1, int i2) {
    }

    private class ProgressData implements Serializable {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Compared with >, so the stop happens on the tick after the limit: the 61st tick brings
        // 15250 ms, past 15000.
        if (recordingTime > maxDuration) {
            stopRecording();
        } else {
            progressBar.setProgress(recordingTime);
        }
    }

    /**
     * Runs on the executor thread, so it only adds to recordingTime and posts; onProgressChange
     * updates the view on the main thread.
     */
    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            recordingTime = recordingTime + progressInterval;
            EventBus.getDefault().post(progressData);
        }
    }

    private void startProgressTimer() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        ProgressTicker progressTicker = new ProgressTicker();
        // Fixed rate with zero initial delay: the first tick runs at once, then every 250 ms.
        progressExecutor.scheduleAtFixedRate(progressTicker, 0, progressInterval, TimeUnit.MILLISECONDS);
        isRecording = true;
        recordingTime = 0;
        progressBar.setProgress(recordingTime);
        progressBar.setMax(maxDuration);
    }

    /**
     * Used when the limit is reached; it clears isRecording and then triggers the stop control,
     * which runs stopRecord to end the file and move on.
     */
    private void stopRecording() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor.shutdownNow();
        }
        isRecording = false;
        stopLayout.callOnClick();
        recordingTime = 0;
        progressBar.setProgress(recordingTime);
    }
}
