/*
 * Restarts the auto-scroll delay of a ScrollRecView whenever its list comes to rest, whether a
 * drag or an automatic smooth scroll has ended.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollRecViewScrollListener extends RecyclerView.OnScrollListener{

    final ScrollRecView recView;

    ScrollRecViewScrollListener(ScrollRecView recView) {
        this.recView = recView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState==0){
            recView.scheduleScroll();
        }
    }
}
