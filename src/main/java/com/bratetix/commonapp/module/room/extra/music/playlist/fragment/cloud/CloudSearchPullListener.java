/*
 * Hooks a PullLayout refresh to the search screen: the base onRefresh runs first, then
 * CloudSearchActvity reloads from its first page.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

/**
 * Pull to refresh reloads the search from its first page.
 */
class CloudSearchPullListener extends PullLayout.PullListener {
    final CloudSearchActvity activity;

    CloudSearchPullListener(CloudSearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        activity.reloadFirstPage();
    }
}
