/*
 * Calls the activity's three refresh steps in order from onAnimationEnd, which Android also calls
 * after the animation is cancelled.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the level card has slid in, fills in the user's details and rank levels and starts
 * decoding the badge picture.
 */
class EntryAnimatorListener extends AnimatorListenerAdapter {
    final MyLevelActivity activity;

    EntryAnimatorListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.refreshUserInfo();
        activity.refreshRankViews();
        activity.loadBadgeBitmap();
    }
}
