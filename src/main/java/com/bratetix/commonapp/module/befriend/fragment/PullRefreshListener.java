/*
 * Pull-to-refresh callback that lets the PullLayout base handling run first, then asks the owning
 * BefriendFragment to refresh its users.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {
    final BefriendFragment owner;

    PullRefreshListener(BefriendFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout fl_refresh) {
        super.onRefresh(fl_refresh);
        owner.refreshUsers();
    }
}
