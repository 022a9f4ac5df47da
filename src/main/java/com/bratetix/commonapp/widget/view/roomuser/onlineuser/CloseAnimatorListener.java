/*
 * Animator listener that hides the user list by calling its hide() once the closing slide ends.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The user list has slid out: it is hidden.
 */
class CloseAnimatorListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL listView;

    CloseAnimatorListener(AudioRoomUserListRL listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding only at the end keeps the list on screen while it slides out.
        listView.hide();
    }
}
