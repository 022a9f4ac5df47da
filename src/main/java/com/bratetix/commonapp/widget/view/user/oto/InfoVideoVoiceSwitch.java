/*
 * A two-mode video/voice switch built on LinearLayout. It inflates its layout into itself, and
 * each tap anywhere on it flips the mode. A flip swaps the two icon drawables, slides the thumb
 * view over 100 ms and then notifies the optional listener. The state field is written only by
 * showVideo and showVoice and is read by isVideo and isVoice.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;

/**
 * 用户资料中的视频语音模式切换Layout
 */

public class InfoVideoVoiceSwitch extends LinearLayout implements View.OnClickListener {
    /**
     * Thumb slide duration in milliseconds, as taken by the view animator's setDuration.
     */
    private static final long ANIM_DURATION = 100;

    private ImageView videoIcon;
    private ImageView voiceIcon;
    private View thumb;

    private static final int STATE_VIDEO = 0;
    private static final int STATE_VOICE = 1;
    /**
     * Starts in video mode, and the listener is not called for this initial value.
     */
    private int state = STATE_VIDEO;

    public InfoVideoVoiceSwitch(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_videovoiceswitch, this, true);
        videoIcon = view.findViewById(R.id.iv_switch_video);
        voiceIcon = view.findViewById(R.id.iv_switch_voice);
        thumb = view.findViewById(R.id.v_on_bg);
        // The listener is on the whole layout, not on a single icon, so a tap anywhere toggles the
        // mode.
        setOnClickListener(this);
    }

    private void showVideo() {
        state = STATE_VIDEO;
        videoIcon.setImageResource(R.drawable.vv_switch_video_on);
        voiceIcon.setImageResource(R.drawable.vv_switch_voice_no);

        // Translation 0 puts the thumb back at its laid-out position under the video side.
        thumb.animate().translationX(0).setDuration(ANIM_DURATION);

        if (listener != null) {
            listener.onVideoSelected();
        }
    }

    private void showVoice() {
        state = STATE_VOICE;
        videoIcon.setImageResource(R.drawable.vv_switch_video_no);
        voiceIcon.setImageResource(R.drawable.vv_switch_voice_on);

        // Shifts the thumb right by exactly its own width, so a 60 px thumb ends at translationX
        // 60. Before the first layout the width is 0, so the thumb does not move.
        thumb.animate().translationX(thumb.getWidth()).setDuration(ANIM_DURATION);

        if (listener != null) {
            listener.onVoiceSelected();
        }
    }

    public boolean isVideo() {
        return state == STATE_VIDEO;
    }

    public boolean isVoice() {
        return state == STATE_VOICE;
    }


    @Override
    public void onClick(View view) {
        // A tap always moves to the opposite mode, and the listener fires after the icons change.
        if (state == STATE_VIDEO) {
            showVoice();
        } else if (state == STATE_VOICE) {
            showVideo();
        }
    }

    private SwitchListener listener;

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks are empty methods in a class, so callers override only the one they need.
     */
    public static class SwitchListener {
        public void onVideoSelected() {

        }

        public void onVoiceSelected() {

        }
    }

    public InfoVideoVoiceSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InfoVideoVoiceSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(21)
    public InfoVideoVoiceSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
