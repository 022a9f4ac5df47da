/*
 * Forwards PullLayout gestures to FavVideoListActivity. Loading more calls loadMore() and
 * refreshing calls refreshList(), and the PullLayout arguments are not used.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class FavVideoPullListener extends PullLayout.PullListener {

    final FavVideoListActivity activity;

    FavVideoPullListener(FavVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pl) {
        activity.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullLayoutView) {
        activity.refreshList();
    }

}
