/*
 * Forwards PullLayout gestures to TagLiveFragment: pulling the head reloads from the first page,
 * and a load-more gesture fetches the next page.
 */
package com.bratetix.commonapp.module.taglive.ui;

import lib.pulllayout.PullLayout;

class TagLivePullListener extends PullLayout.PullListener {
    final TagLiveFragment fragment;

    TagLivePullListener(TagLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshTags();
    }
}
