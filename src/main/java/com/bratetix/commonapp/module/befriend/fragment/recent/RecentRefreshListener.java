/*
 * Footer helper given to SearchAnchorList; whenever clear is called on it, RecentFragment.loadMore
 * fetches the next page.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class RecentRefreshListener extends AdapterStub {

    final RecentFragment activity;

    RecentRefreshListener(RecentFragment recentFragment) {
        activity = recentFragment;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }
}
