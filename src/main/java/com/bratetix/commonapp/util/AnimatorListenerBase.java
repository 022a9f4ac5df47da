/*
 * Adapts Animator.AnimatorListener so a subclass overrides only onEnd, which onAnimationEnd
 * forwards to; the start, cancel and repeat callbacks do nothing.
 */
package com.bratetix.commonapp.util;

import android.animation.Animator;

/**
 * 动画监听基类：只需处理结束时覆写onEnd
 * A cancelled animation also ends, so onEnd runs after onAnimationCancel too.
 */
public abstract class AnimatorListenerBase implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Does nothing unless overridden.
     */
    public void onEnd(Animator animator) {
    }
}
