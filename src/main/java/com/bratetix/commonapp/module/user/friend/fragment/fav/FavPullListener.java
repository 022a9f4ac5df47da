/*
 * Connects PullLayout gestures to FavListFragment: a load-more pull requests the next page, and a
 * refresh pull reloads from page 0.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import lib.pulllayout.PullLayout;

class FavPullListener extends PullLayout.PullListener {

    final FavListFragment fragment;

    FavPullListener(FavListFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reloadFirstPage();
    }
}
