/*
 * Adapts PullLayout gestures for RecentFragment: pull-to-refresh calls reload (back to page 0) and
 * load-more calls loadMore (next page after the users held).
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import lib.pulllayout.PullLayout;

class RecentPullListener extends PullLayout.PullListener {

    final RecentFragment activity;

    RecentPullListener(RecentFragment recentFragment) {
        activity = recentFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.reload();
    }
}
