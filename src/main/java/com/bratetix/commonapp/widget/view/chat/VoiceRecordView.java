/*
 * Records microphone audio to a file with MediaRecorder while showing a volume icon and a tip.
 * startRecording prepares the file and recorder, shows the view and starts a polling loop. In that
 * loop, updateVolumeIcon refreshes the icon every 500 ms through VolumeHandler for as long as
 * recording is true. finishRecording or abortRecording stops and releases the recorder, ends the
 * loop by clearing recording, hides the view and reports to the RecordListener.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import java.io.File;
import java.io.IOException;

import lib.util.DateUtil;

public class VoiceRecordView extends RelativeLayout {
    private ImageView volumeView;
    private TextView tipView;
    private boolean cancelled;

    /**
     * Divisor applied to the recorder's peak amplitude before the log scale in getVolumeValue.
     */
    private static final int AMPLITUDE_SCALE = 600;


    private long startTime = 0;
    private long stopTime = 0;
    private long duration = 0;
    /**
     * Package-private so that VolumeHandler can stop the polling loop once this turns false.
     */
    boolean recording = false;
    private MediaRecorder recorder;
    private String outputPath;
    private RecordListener listener;

    public VoiceRecordView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added, so addView gives the layout's root default
        // layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voicerecord, null);
        addView(view);
        volumeView = view.findViewById(R.id.iv_volume);
        tipView = view.findViewById(R.id.tv_tip);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }


    /**
     * Called first from startRecording and then from VolumeHandler. It always posts the next tick,
     * and the handler calls back only while recording is true. While cancelled, the icon is left
     * alone but polling continues.
     */
    final void updateVolumeIcon() {
        if (!cancelled) {
            // Levels 2 and 3 share an icon, as do 4 and 5, and 6 through 8.
            switch (getVolumeValue()) {
                case 0:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone1));
                    break;
                case 1:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone2));
                    break;
                case 2:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone3));
                    break;
                case 3:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone3));
                    break;
                case 4:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone4));
                    break;
                case 5:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone4));
                    break;
                case 6:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                    break;
                case 7:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                    break;
                case 8:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                    break;
                default:
                    volumeView.setImageDrawable(getResources().getDrawable(R.drawable.microphone1));
                    break;
            }

        }
        volumeHandler.sendEmptyMessageDelayed(0, 500);
    }

    private int getVolumeValue() {
        int value = 0;
        if (recorder != null) {
            // getMaxAmplitude returns the peak since the previous call. For a peak of 6000 the
            // ratio is 10; 20 times log10 gives 20, and integer division by 4 gives level 5. A
            // ratio of 1 or less stays at level 0.
            int ratio = recorder.getMaxAmplitude() / AMPLITUDE_SCALE;
            if (ratio > 1)
                value = (int) (20 * Math.log10(ratio)) / 4;
        }

        return value;
    }

    public void setTipText(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    public void startRecording(String path) {
        setTipText(getResources().getString(R.string.Chat_up_cancel));
        // Clears any cancel state left from an earlier recording.
        cancelled = false;
        outputPath = path;
        File file = new File(outputPath);
        // Creates any missing parent directories and the empty target file before the recorder
        // opens the path.
        if (!file.exists()) {
            try {
                File outputFileDir = file.getParentFile();
                if (!outputFileDir.exists())
                    outputFileDir.mkdirs();
                file.createNewFile();
            } catch (IOException ignore) {
            }
        }

        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then output file and encoder,
            // then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
            // startTime is taken only after start succeeds, so duration leaves out setup time.
            startTime = DateUtil.getCurrentMS();
            recording = true;
            setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onStarted();
            }
            updateVolumeIcon();
        } catch (Exception e) {
            if (listener != null) {
                listener.onStartFailed();
            }
        }
    }

    /**
     * The inner finally releases the recorder even if stop or reset throws. Such an error reaches
     * the outer catch and is reported through onStopFailed with the duration already computed. The
     * outer finally clears recording, which ends the volume loop, and hides the view.
     */
    public void finishRecording() {
        try {
            stopTime = DateUtil.getCurrentMS();
            duration = stopTime - startTime;
            try {
                recorder.stop();
                recorder.reset();
            } finally {
                recorder.release();
            }
            if (listener != null) {
                listener.onFinish(outputPath, duration);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onStopFailed(duration);
            }
        } finally {
            recording = false;
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns early when the state is unchanged, so the icon is not reset on repeated calls.
     */
    public void setCancelState(boolean cancel) {
        if (cancelled == cancel) {
            return;
        }
        cancelled = cancel;
        if (cancelled) {
            volumeView.setImageResource(R.drawable.microphone_songkai);
        } else {
            volumeView.setImageResource(R.drawable.microphone1);
        }
    }

    /**
     * Uses the same teardown as finishRecording, but reports onCancel even when stop fails;
     * duration is updated only if the recorder stops cleanly.
     */
    public void abortRecording() {
        try {
            try {
                recorder.stop();
                recorder.reset();
            } finally {
                recorder.release();
            }
            stopTime = DateUtil.getCurrentMS();
            duration = stopTime - startTime;
        } catch (Exception ignore) {
        } finally {
            recording = false;
            setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }


    /**
     * As a field initializer, this is created before initViews runs, and it binds to the looper of
     * the thread that builds the view.
     */
    private Handler volumeHandler = new VolumeHandler(this);

    /**
     * Empty default methods let a listener override only the callbacks it needs.
     */
    public static class RecordListener {
        public void onStarted() {
        }

        public void onFinish(String filePath, long duration) {
        }

        public void onStartFailed() {
        }

        public void onStopFailed(long duration) {
        }

        public void onCancel() {
        }
    }
}
