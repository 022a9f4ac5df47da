package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.Animator;

import com.bratetix.commonapp.util.AnimatorListenerBase;

/**
 * Restarts the first countdown at the next index. With a count of 3, the order is 1, 2, 3, 1; a
 * count of 0 throws.
 */
class PkNextRoundListener extends AnimatorListenerBase {
    final LianMaiPkView owner;

    PkNextRoundListener(LianMaiPkView owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd(Animator animator) {
        // Move on to the next index, wrapping back to 1 after the last one.
        owner.startFirst((owner.firstIndex % owner.firstCount) + 1, owner.firstCount, 0L);
    }
}
