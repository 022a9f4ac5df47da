/*
 * Animator listener for a fly message's entry animation that starts the item view's text scrolling
 * in onAnimationEnd, which also runs after a cancel, so the scroll starts even when the slide-in
 * is cut short.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A new-style (version 2) fly message starts scrolling its text once it has slid in.
 */
class NormalFlyMsgV2AnimListener extends AnimatorListenerAdapter {
    final NormalFlyMsgView flyView;
    final FlyMsgItemView msgView;

    NormalFlyMsgV2AnimListener(NormalFlyMsgView flyView, FlyMsgItemView msgView) {
        this.flyView = flyView;
        this.msgView = msgView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        msgView.startScroll();
    }
}
