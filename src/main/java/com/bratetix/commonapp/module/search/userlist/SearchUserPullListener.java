/*
 * Passes the PullLayout's refresh and load-more callbacks to the search list it was given,
 * ignoring the layout argument.
 */
package com.bratetix.commonapp.module.search.userlist;

import lib.pulllayout.PullLayout;

class SearchUserPullListener extends PullLayout.PullListener {
    /**
     * Kept for the listener's whole life as the only target of both callbacks.
     */
    final SearchUserListFragment fragment;

    SearchUserPullListener(SearchUserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A pull-to-refresh gesture calls reloadFirstPage here, and load-more calls loadNextPage.
     */
    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.reloadFirstPage();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadNextPage();
    }
}
