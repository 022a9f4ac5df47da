/*
 * Routes PullLayout gestures to SearchResultActivity: a pull-down refresh calls refresh(), a
 * pull-up load-more calls loadNextPage(), and the PullLayout argument is unused.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class SearchResultPullListener extends PullLayout.PullListener {
    final SearchResultActivity activity;

    SearchResultPullListener(SearchResultActivity activity) {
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
