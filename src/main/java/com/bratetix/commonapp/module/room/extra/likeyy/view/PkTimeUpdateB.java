/*
 * Animator update listener that sets the owner's second progress bar to the countdown time left on
 * each animation frame.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.ValueAnimator;

class PkTimeUpdateB implements ValueAnimator.AnimatorUpdateListener {
    final LianMaiPkView owner;

    PkTimeUpdateB(LianMaiPkView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Remaining time: total duration minus the time already played.
        int current = LianMaiPkView.COUNT_DOWN_DURATION - (int) animation.getCurrentPlayTime();

        // For example, with a duration of 10000 and 4000 ms already played, the bar is set to
        // 6000.
        owner.secondProgressBar.setProgress(current);
    }
}
