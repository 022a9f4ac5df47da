/*
 * Sends both the end and the cancellation of the show animation to onShowEnd, so the show
 * callbacks still run when a hide interrupts the show before it finishes.
 */
package com.bratetix.commonbase.dialog.view;

import android.animation.Animator;

class ShowAnimListener implements Animator.AnimatorListener {
    final AbsDialogView dialogView;

    ShowAnimListener(AbsDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialogView.onShowEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dialogView.onShowEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
