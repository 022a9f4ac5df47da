/*
 * Advances the marquee queue when an item's display timer ends: it drops the finished head and
 * shows the next item, or hides the view when nothing is left.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.view.View;

class MarqueeFlyMsgAnimListener implements Animator.AnimatorListener {

    final MarqueeFlyMsgView flyView;

    MarqueeFlyMsgAnimListener(MarqueeFlyMsgView flyView) {
        this.flyView = flyView;
    }


    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // Holds the same monitor as enqueue, so an item arriving now is either counted here
            // and shown, or finds the emptied list and posts itself. Any exception is swallowed.
            synchronized (flyView) {
                if (flyView.queue != null) {
                    if (flyView.queue.size() > 0) {
                        flyView.queue.remove(0);
                    }
                    if (flyView.queue.size() > 0) {
                        flyView.onCallToShowFlyMsg(flyView.queue.get(0));
                    } else {
                        flyView.setVisibility(View.GONE);
                    }
                } else {
                    flyView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
