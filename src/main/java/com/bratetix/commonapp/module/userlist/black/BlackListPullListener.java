/*
 * Forwards pull gestures to the activity. Pulling the footer loads the next page, and pulling the
 * header reloads from page 0.
 */
package com.bratetix.commonapp.module.userlist.black;

import lib.pulllayout.PullLayout;

class BlackListPullListener extends PullLayout.PullListener {

    final BlackListActivity activity;

    BlackListPullListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refresh();
    }
}
