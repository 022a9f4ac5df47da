/*
 * Forwards both the end and the cancellation of an animation to the card it was built with, so the
 * card's finish step runs either way; start and repeat events are ignored.
 */
package com.bratetix.commonapp.widget.view.usercard;

import android.animation.Animator;

class UserCardAnimatorListener implements Animator.AnimatorListener {
    final UserCardRL userCard;

    UserCardAnimatorListener(UserCardRL userCardRL) {
        userCard = userCardRL;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        userCard.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        userCard.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
