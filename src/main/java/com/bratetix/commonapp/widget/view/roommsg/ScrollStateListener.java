/*
 * Mirrors the RecyclerView scroll state into owner.scrollIdle, which is true only in
 * SCROLL_STATE_IDLE and false while the list is being dragged or is settling.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import androidx.recyclerview.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final RoomMsgRL owner;

    ScrollStateListener(RoomMsgRL owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.scrollIdle = true;

        } else {
            owner.scrollIdle = false;
        }
    }
}
