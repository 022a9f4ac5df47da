/*
 * Forwards a PullLayout pull-to-refresh gesture to MonthRankFragment, which restarts its monthly
 * list from the first page.
 */
package com.bratetix.commonapp.rank.month;

import lib.pulllayout.PullLayout;

class MonthPullListener extends PullLayout.PullListener {

    final MonthRankFragment fragment;

    MonthPullListener(MonthRankFragment target) {
        this.fragment = target;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.resetAndReload();
    }
}
