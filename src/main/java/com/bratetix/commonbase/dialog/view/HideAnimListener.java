/*
 * Sends both the end and the cancellation of the hide animation to onHideEnd, so the view is
 * hidden and the callbacks run even when a show interrupts the hide.
 */
package com.bratetix.commonbase.dialog.view;

import android.animation.Animator;

class HideAnimListener implements Animator.AnimatorListener {
    final AbsDialogView dialogView;

    HideAnimListener(AbsDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialogView.onHideEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dialogView.onHideEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
