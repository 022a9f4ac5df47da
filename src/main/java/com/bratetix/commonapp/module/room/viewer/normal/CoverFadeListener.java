/*
 * Animator listener for the cover fade. It marks the activity as fading when the animation starts
 * and hides the cover image when the animation ends.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The cover fades once; when it has faded the picture beneath shows alone.
 */
class CoverFadeListener extends AnimatorListenerAdapter {
    final FullScreenPullActivity activity;

    CoverFadeListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The flag is set here and never cleared here, so any later read of fadingOut sees the
        // fade as started.
        activity.fadingOut = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        activity.backgroundImage.setVisibility(View.INVISIBLE);
    }
}
