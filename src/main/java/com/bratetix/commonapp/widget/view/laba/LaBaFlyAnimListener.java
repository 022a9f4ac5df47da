/*
 * Holds the item given at construction and, when its animation ends, detaches it from its parent
 * if that parent is a ViewGroup. An item that already has no parent is left alone, so a second end
 * call does nothing.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * A horn message that has flown through its lane is taken off it.
 */
class LaBaFlyAnimListener extends AnimatorListenerAdapter {
    final LaBaFlyView flyView;
    final LaBaFlyItemView itemView;

    LaBaFlyAnimListener(LaBaFlyView flyView, LaBaFlyItemView itemView) {
        this.flyView = flyView;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
    }
}
