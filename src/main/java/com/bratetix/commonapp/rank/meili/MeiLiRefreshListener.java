/*
 * Pull-to-refresh listener that restarts the charm fragment's list from its first page whenever a
 * refresh is triggered.
 */
package com.bratetix.commonapp.rank.meili;

import lib.pulllayout.PullLayout;

class MeiLiRefreshListener extends PullLayout.PullListener {

    final MeiLiRankFragment fragment;

    MeiLiRefreshListener(MeiLiRankFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.reloadFromStart();
    }

}
