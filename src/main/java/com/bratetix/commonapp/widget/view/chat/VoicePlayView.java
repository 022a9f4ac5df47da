/*
 * An ImageView whose startPlayAnim fades it back and forth between full and 30% opacity, taking
 * 400 ms each way, with no end. stopPlayAnim clears that animation, which returns the view to its
 * normal look.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 语音消息的播放图标：播放时闪动，停止时复原
 */
public class VoicePlayView extends ImageView {

    public VoicePlayView(Context context) {
        super(context);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call builds a new animation that takes the place of any running one, so calling it
     * twice does not stack the fades.
     */
    public void startPlayAnim() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }

    public void stopPlayAnim() {
        clearAnimation();
    }
}
