/*
 * Connects pull gestures to the fragment: load-more fetches the page after the items already held,
 * and refresh starts again at page 0.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import lib.pulllayout.PullLayout;

class AvatarPullListener extends PullLayout.PullListener {
    final AvatarListFragment owner;

    AvatarPullListener(AvatarListFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        owner.refreshList();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        owner.reload();
    }
}
