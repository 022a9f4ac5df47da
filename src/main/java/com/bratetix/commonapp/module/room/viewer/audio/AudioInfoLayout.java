/*
 * A RelativeLayout with one extra, translateTo, which animates translationY to a target over a
 * duration. Callers can shift the bar and bring it back without changing the layout. Both
 * constructors only pass to the base, so the bar can be inflated from XML.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The voice room's top bar (title, room number, close), moved up out of the way while a game
 * page shows.
 */
public class AudioInfoLayout extends RelativeLayout {

    public AudioInfoLayout(Context context) {
        super(context);
    }

    public AudioInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the bar to y (0 its place).
     */
    public void translateTo(float y, long duration) {
        animate().translationY(y).setDuration(duration);
    }
}
