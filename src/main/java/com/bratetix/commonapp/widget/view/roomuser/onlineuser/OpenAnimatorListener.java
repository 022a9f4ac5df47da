/*
 * Animator listener that tells the user list's listener the list has shown, once the opening slide
 * ends; the list itself is not changed.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The user list has slid in: its listener hears that it shows.
 */
class OpenAnimatorListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL listView;

    OpenAnimatorListener(AudioRoomUserListRL listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No listener may be set, so the call is skipped then.
        if (listView.listener != null) {
            listView.listener.onShown();
        }
    }
}
