/*
 * A PullLayout listener that handles only the head pull, sending it to the fragment.
 */
package com.bratetix.commonapp.nearlive;

import lib.pulllayout.PullLayout;

/**
 * A head pull reloads the list from its first page.
 */
class PullRefreshListener extends PullLayout.PullListener {
    final NearLiveFragment fragment;

    PullRefreshListener(NearLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // The fragment decides the offset; this only triggers the reload.
        fragment.reloadFirstPage();
    }
}
