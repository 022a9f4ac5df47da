/*
 * Ends the slide-out of a RoomProductListView by calling its onHidden when the hide animation
 * finishes.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;

class HideAnimatorListener implements Animator.AnimatorListener {

    final RoomProductListView view;

    HideAnimatorListener(RoomProductListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.onHidden();
    }

    /**
     * A cancelled hide also calls onHidden, so the view is still reset and unregistered.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        view.onHidden();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
