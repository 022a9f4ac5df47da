/*
 * Pull-to-refresh listener that restarts the overall ranking fragment's list from its first page
 * whenever a refresh is triggered.
 */
package com.bratetix.commonapp.rank.total;

import lib.pulllayout.PullLayout;

class TotalRefreshListener extends PullLayout.PullListener {

    final TotalRankFragment fragment;

    TotalRefreshListener(TotalRankFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.reloadFromStart();
    }

}
