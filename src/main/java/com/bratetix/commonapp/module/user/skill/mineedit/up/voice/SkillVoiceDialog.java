/*
 * Bottom-anchored dialog that lets the user play back a recorded voice clip, ask to record a new
 * one, or dismiss. The play button toggles MediaPlayerUtil playback of voicePath, and the playing
 * flag decides whether the next tap starts or stops it. While a clip plays, dismissal by
 * back-press and by outside touch is turned off. Any cancel() call passes through onCancel, which
 * stops playback if it is running. Callers set the path and the record listener before the user
 * taps.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up.voice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

public class SkillVoiceDialog extends BaseDialog implements DialogInterface.OnCancelListener {
    private TextView playView;
    private TextView recordView;
    private TextView cancelView;
    private String voicePath;
    private RecordListener listener;
    /**
     * Set only by startPlay and stopPlay, and read by the play button and onCancel.
     */
    private boolean playing = false;

    public SkillVoiceDialog(@NonNull Context context) {
        super(context);
    }

    public SkillVoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SkillVoiceDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        playView = findViewById(R.id.tv_play);
        recordView = findViewById(R.id.tv_record);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window at the bottom of the screen through the BaseDialog helper.
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_skill_voice);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Depends on onFindView having already filled the three views. Registering this as the
        // cancel listener routes every cancel() back to onCancel.
        super.onSetListener(savedInstanceState);
        playView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setOnCancelListener(this);
    }

    private void startPlay() {
        playing = true;
        MediaPlayerUtil mediaPlayerUtil = MediaPlayerUtil.getInstance();
        mediaPlayerUtil.play(voicePath);
        playView.setText(getContext().getResources().getString(R.string.skill_edit_voice_stop));
        // Blocks back-press and outside-touch dismissal, so playback ends only through the play
        // button or an explicit cancel(), and both of those stop it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void stopPlay() {
        playing = false;
        MediaPlayerUtil mediaPlayerUtil = MediaPlayerUtil.getInstance();
        mediaPlayerUtil.stop();
        playView.setText(getContext().getResources().getString(R.string.skill_edit_voice_play));
        // Restores both dismissal paths that startPlay turned off.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_play) {
            // A null or empty path makes the play button do nothing.
            if (!StringUtil.isEmptyOrNull(voicePath)) {
                if (playing) {
                    stopPlay();
                } else {
                    startPlay();
                }
            }
        } else if (i == R.id.tv_record) {
            // Without a listener the record button does nothing and the dialog stays open. With
            // one, the listener runs first, then cancel() stops any playback through onCancel.
            if (listener != null) {
                listener.onRecord();
                cancel();
            }
        } else if (i == R.id.tv_cancel) {
            cancel();
        }
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (playing) {
            stopPlay();
        }
    }

    /**
     * Plain class with an empty default, so callers override only onRecord.
     */
    public static class RecordListener {
        public void onRecord() {
        }
    }
}
