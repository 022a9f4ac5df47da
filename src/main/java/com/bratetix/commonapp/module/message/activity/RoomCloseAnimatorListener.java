/*
 * Animator listener that finishes the room activity when its animation ends, and also when the
 * animation is cancelled, so the activity closes either way; start and repeat events are ignored.
 */
package com.bratetix.commonapp.module.message.activity;

import android.animation.Animator;

class RoomCloseAnimatorListener implements Animator.AnimatorListener {
    final RoomMessageActivity activity;

    RoomCloseAnimatorListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
