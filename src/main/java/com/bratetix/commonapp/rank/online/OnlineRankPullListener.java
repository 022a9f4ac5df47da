/*
 * Forwards PullLayout's pull-down refresh to OnlineRankFragment.refresh, which reloads from the
 * first page.
 */
package com.bratetix.commonapp.rank.online;

import lib.pulllayout.PullLayout;

class OnlineRankPullListener extends PullLayout.PullListener {

    final OnlineRankFragment fragment;

    OnlineRankPullListener(OnlineRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refresh();
    }
}
