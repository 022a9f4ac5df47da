/*
 * Pull listener for the room activity's secondary list that maps refresh pulls to
 * refreshSecondaryList and load-more pulls to loadMoreSecondaryList.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomPullReverseListener extends PullLayout.PullListener {

    final RoomMessageActivity activity;

    RoomPullReverseListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadMoreSecondaryList();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshSecondaryList();
    }
}
