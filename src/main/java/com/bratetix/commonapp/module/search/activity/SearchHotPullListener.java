/*
 * Pull-layout callback for SearchUserWithHotActivity: a pull down calls refresh, and a pull up
 * calls loadNextPage, the same method the load-more listener uses.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class SearchHotPullListener extends PullLayout.PullListener {

    final SearchUserWithHotActivity activity;

    SearchHotPullListener(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refresh();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadNextPage();
    }
}
