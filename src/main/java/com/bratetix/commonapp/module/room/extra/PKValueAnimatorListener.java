/*
 * Animator listener that tells its PKValueView the animation is over. It treats a cancel the same
 * as a normal end, so the view's follow-up runs in both cases.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.Animator;

class PKValueAnimatorListener implements Animator.AnimatorListener {
    final PKValueView view;

    PKValueAnimatorListener(PKValueView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
