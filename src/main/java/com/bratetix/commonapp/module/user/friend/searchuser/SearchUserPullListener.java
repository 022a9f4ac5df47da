/*
 * Routes pull gestures on the search screen: a refresh restarts the search from the first page and
 * a load-more asks for the next page of results.
 */
package com.bratetix.commonapp.module.user.friend.searchuser;

import lib.pulllayout.PullLayout;

class SearchUserPullListener extends PullLayout.PullListener {
    final SearchUserFragment fragment;

    SearchUserPullListener(SearchUserFragment fragment) {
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
        fragment.refreshUsers();
    }
}
