/*
 * Closes the join panel's activity when its slide-down exit animation ends, so finish() waits
 * until the panel has left the screen.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.animation.Animator;

class ExitAnimatorListener implements Animator.AnimatorListener {
    final JoinFGHalfActivity activity;

    ExitAnimatorListener(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }

    /**
     * A cancelled exit also finishes the activity, so an interrupted dismissal never leaves the
     * panel open.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
