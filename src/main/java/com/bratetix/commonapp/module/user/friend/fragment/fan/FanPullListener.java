/*
 * Routes pull gestures on the fan screen: a refresh restarts from the first page and a load-more
 * asks the owning screen for the next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import lib.pulllayout.PullLayout;

class FanPullListener extends PullLayout.PullListener {
    final FanFragment fragment;

    FanPullListener(FanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        // 上拉加载
        fragment.loadMore();

    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        // 下拉刷新
        fragment.refreshFans();
    }
}
