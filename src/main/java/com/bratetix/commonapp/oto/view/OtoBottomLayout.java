/*
 * A FrameLayout moved by translationY. pullUp moves it by drag deltas and keeps viewHeight as the
 * distance from rest. resetHeight zeroes that state and moves the view home, either at once or by
 * a view-property animation.
 */
package com.bratetix.commonapp.oto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area at the bottom of a call that holds the web game; dragging the game pulls it up over
 * the call. getViewHeight() is how far it is pulled up (0: in place); resetHeight puts it back.
 */
public class OtoBottomLayout extends FrameLayout {
    /**
     * resetHeight puts the area back at once.
     */
    public static final int FLAG_NOW = 0;
    /**
     * resetHeight slides the area back.
     */
    public static final int FLAG_ANIMATE = 1;
    /**
     * Length of the return slide, in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    /**
     * Never negative; matches -translationY except during a reset slide.
     */
    private int viewHeight;

    public OtoBottomLayout(Context context) {
        super(context);
    }

    public OtoBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Pulls the area up by dy pixels (down for a negative dy), never below its place.
     */
    public void pullUp(float dy) {
        // The delta is truncated to an int, so a drag of 0.7px adds nothing. For example,
        // viewHeight 30 with dy -50 gives max(0, -20) = 0.
        viewHeight = Math.max(0, viewHeight + (int) dy);
        setTranslationY(-viewHeight);
    }

    /**
     * Puts the area back from height pixels up, at once or sliding (FLAG_NOW, FLAG_ANIMATE).
     */
    public void resetHeight(int height, int flag) {
        // Callers wanting to slide from the current spot must read getViewHeight() before calling,
        // because it is zeroed first.
        viewHeight = 0;
        // A running slide is stopped so it cannot fight the new position.
        animate().cancel();
        if (flag == FLAG_ANIMATE) {
            // The slide starts from the height the caller gives, not from the current translation.
            setTranslationY(-height);
            animate().translationY(0).setDuration(ANIM_DURATION);
        } else {
            setTranslationY(0);
        }
    }
}
