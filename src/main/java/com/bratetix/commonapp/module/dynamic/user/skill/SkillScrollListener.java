/*
 * Forwards RecyclerView scroll states to the host's scrollCallback. Idle calls onScrollStop,
 * dragging calls onScrollStart, and settling is ignored. Nothing happens while scrollCallback is
 * null.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import androidx.recyclerview.widget.RecyclerView;

class SkillScrollListener extends RecyclerView.OnScrollListener {
    final SkillScrollHost controller;

    SkillScrollListener(SkillScrollHost skillScrollHost) {
        controller = skillScrollHost;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (controller.scrollCallback != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                controller.scrollCallback.onScrollStop();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                controller.scrollCallback.onScrollStart();
            }
        }
    }
}
