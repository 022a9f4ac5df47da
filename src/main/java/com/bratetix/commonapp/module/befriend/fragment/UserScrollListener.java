/*
 * Forwards user-list scroll states to the owning BefriendFragment. Coming to rest triggers its
 * idle handling, and a finger drag hides the location display.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class UserScrollListener extends RecyclerView.OnScrollListener {
    final BefriendFragment owner;

    UserScrollListener(BefriendFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 空闲
            owner.onListScrollIdle();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {// 滑动
            // Only dragging hides it; SCROLL_STATE_SETTLING (a fling) matches neither branch and
            // changes nothing.
            owner.setLocationDisplay(false);
        }
    }
}
