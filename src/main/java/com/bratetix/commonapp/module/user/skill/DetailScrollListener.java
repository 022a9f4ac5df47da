/*
 * Relays scroll-state changes to the skill detail activity: idle calls onScrollIdle, and the start
 * of a drag clears its idle flag.
 */
package com.bratetix.commonapp.module.user.skill;

import androidx.recyclerview.widget.RecyclerView;

class DetailScrollListener extends RecyclerView.OnScrollListener {
    final UserSkillDetailActivity activity;

    DetailScrollListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //0停止滑动，1开始拖动
        if (newState == 0) {
            activity.onScrollIdle();
        } else if (newState == 1) {
            activity.setScrollIdle(false);
        }
    }
}
