/*
 * Forwards PullLayout gestures to the list activity: a refresh pull calls refresh() and a
 * load-more pull calls loadMore(), each after the base PullListener handling.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import lib.pulllayout.PullLayout;

class FriendPullListener extends PullLayout.PullListener {
    final FriendListSingleActivity activity;

    FriendPullListener(FriendListSingleActivity friendListSingleActivity) {
        this.activity = friendListSingleActivity;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        super.onLoadMore(pullableView);
        activity.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        super.onRefresh(pullableView);
        activity.refresh();
    }
}
