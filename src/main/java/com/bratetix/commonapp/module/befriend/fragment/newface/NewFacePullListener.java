/*
 * Forwards PullLayout gestures to the fragment: a load-more pull asks for the next page and a
 * refresh pull reloads from the first page.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import lib.pulllayout.PullLayout;

class NewFacePullListener extends PullLayout.PullListener {
    final NewFaceFragment fragment;

    NewFacePullListener(NewFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
