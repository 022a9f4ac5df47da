/*
 * Forwards pull gestures to the search activity. Pulling down restarts from the first page, and
 * pulling up loads the next page.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import lib.pulllayout.PullLayout;

class SearchPullListener extends PullLayout.PullListener {
    final ProductSearchActivity activity;

    SearchPullListener(ProductSearchActivity _a) {
        activity = _a;
    }

    @Override
    public void onRefresh(PullLayout from) {
        activity.refreshSearch();
    }

    @Override
    public void onLoadMore(PullLayout from) {
        activity.loadMore();
    }
}
