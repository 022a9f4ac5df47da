/*
 * An image view that starts invisible and, while blinking, fades its alpha between 0 and 1 without
 * end. startBlink shows it and starts the fade, and stopBlink cancels the fade and hides it again.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

public class ShengBoImageView extends AppCompatImageView {
    /**
     * Created on the first startBlink and reused by later calls; null until then.
     */
    private AlphaAnimation fadeAnimation;

    public ShengBoImageView(Context context) {
        super(context);
        hideInitially();
    }

    public ShengBoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideInitially();
    }

    public ShengBoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideInitially();
    }

    private void hideInitially() {
        setVisibility(View.INVISIBLE);
    }

    public void startBlink() {

        if (fadeAnimation == null) {
            // Each fade-in lasts 800 ms, and REVERSE makes the next repeat fade out, so one full
            // blink takes 1600 ms and repeats until cancelled.
            fadeAnimation = new AlphaAnimation(0, 1);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setDuration(800);
        }
        startAnimation(fadeAnimation);

        setVisibility(View.VISIBLE);
    }

    public void stopBlink() {
        // When startBlink was never called there is nothing to cancel, and the view is only
        // hidden.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        setVisibility(View.INVISIBLE);
    }
}
