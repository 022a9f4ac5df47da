/*
 * Shows an avatar and a seconds label in a row, and a click on the row toggles playback of the
 * voice. The playing flag tracks only this view's own playback. A click starts the shared player
 * when there is a url, a second click or stopPlay stops it, and PlayListener clears the flag when
 * playback ends or fails. The row is hidden while it has no voice.
 */
package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

/**
 * 用户的语音介绍：头像、时长，点击播放或停止（共用 MediaPlayerUtil）
 */
public class UserVoiceView extends LinearLayout implements View.OnClickListener {
    private final AvatarView avatarView;
    private final TextView timeText;
    private String voiceUrl;
    /**
     * True from a click until a stop, finish or error; stopPlay touches the shared player only
     * while it is set, so it leaves other views' playback alone.
     */
    private boolean playing;

    public UserVoiceView(Context context) {
        this(context, null);
    }

    public UserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36dp in pixels, e.g. 108 at density 3; the label's left padding is a third of that.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        avatarView = new AvatarView(context);
        addView(avatarView, new LayoutParams(size, size));
        timeText = new TextView(context);
        timeText.setPadding(size / 3, 0, 0, 0);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setAvatar(String userid, String avatarTime) {
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(userid, avatarTime));
    }

    /**
     * The voice to play and its length in seconds; the user's avatar is shown beside it.
     */
    public void setVoiceInfo(String userid, String voice, String seconds) {
        voiceUrl = StringUtil.isEmptyOrNull(voice) ? null : ApiUrl.absoluteUrl(voice);
        // Seconds "12" is shown as 12 followed by a double quote mark, and empty seconds show
        // nothing.
        timeText.setText(StringUtil.isEmptyOrNull(seconds) ? "" : seconds + "\"");
        setVisibility(voiceUrl == null ? GONE : VISIBLE);
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(userid, null));
    }

    /**
     * Stops playing and forgets the voice.
     */
    public void reset() {
        // Stopping first clears the playing flag before the url is dropped.
        stopPlay();
        voiceUrl = null;
        timeText.setText("");
    }

    public void stopPlay() {
        if (playing) {
            playing = false;
            MediaPlayerUtil.getInstance().stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stopPlay();
        } else if (voiceUrl != null) {
            playing = true;
            MediaPlayerUtil.getInstance().play(voiceUrl, new PlayListener(this));
        }
    }

    private static class PlayListener extends MediaPlayerUtil.Listener {
        final UserVoiceView view;

        PlayListener(UserVoiceView view) {
            this.view = view;
        }

        @Override
        public void onFinish() {
            // Clearing the flag makes the next click start playback again instead of stopping.
            view.playing = false;
        }

        @Override
        public void onException() {
            view.playing = false;
        }
    }
}
