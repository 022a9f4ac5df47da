/*
 * Passes PullLayout's gestures to the activity it was built with: onRefresh calls refresh() for
 * page 0, and onLoadMore calls loadMore() for the next page.
 */
package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

/**
 * A pull-down reloads the first page of system notices; a pull-up asks for the next page.
 */
class SysMsgPullListener extends PullLayout.PullListener {
    final SysMsgListActivity activity;

    SysMsgPullListener(SysMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refresh();
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadMore();
    }
}
