/*
 * Pull listener for the room activity's primary list: a refresh pull refreshes that list and a
 * load-more pull loads more of it.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomPullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomPullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadMorePrimaryList();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshPrimaryList();
    }
}
