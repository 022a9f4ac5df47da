/*
 * Routes PullLayout gestures to the user panel: pulling the footer loads the next page, and
 * pulling to refresh reloads page 1, replacing the list.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {

    final AudioRoomUserListRL owner;

    PullRefreshListener(AudioRoomUserListRL owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        owner.reloadFirstPage();
    }
}
