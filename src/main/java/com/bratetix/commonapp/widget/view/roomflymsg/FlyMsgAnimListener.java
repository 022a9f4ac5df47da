/*
 * Advances the FirstMarqueeFlyView queue when a message's display timer ends: under the owner's
 * lock it removes the shown head, then shows the next item or hides the view. Start, cancel and
 * repeat callbacks do nothing.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.view.View;

class FlyMsgAnimListener implements Animator.AnimatorListener {
    final FirstMarqueeFlyView owner;

    FlyMsgAnimListener(FirstMarqueeFlyView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            // Same lock as enqueueItem, so removal and the emptiness check cannot interleave with
            // an add.
            synchronized (owner) {
                if (owner.pendingItems != null) {
                    if (owner.pendingItems.size() > 0) {
                        owner.pendingItems.remove(0);
                    }
                    if (owner.pendingItems.size() > 0) {//队列中还有消息，继续显示下一条
                        FlyMsgItem nextItem = owner.pendingItems.get(0);
                        // Calls the view directly rather than through EventBus; its new animation
                        // returns here when done, e.g. [A, B]: A ends, B shows; B ends, view
                        // hides.
                        owner.onCallToShowFlyMsg(nextItem);
                    } else {
                        owner.setVisibility(View.GONE);
                    }
                } else {
                    owner.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
