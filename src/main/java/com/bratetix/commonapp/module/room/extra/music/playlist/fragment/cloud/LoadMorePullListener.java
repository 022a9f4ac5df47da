/*
 * Pull gesture listener that, after PullLayout's own refresh handling, calls the cloud fragment's
 * refreshList.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

class LoadMorePullListener extends PullLayout.PullListener {
    final CloudMusicFragment fragment;

    LoadMorePullListener(CloudMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullView) {
        super.onRefresh(pullView);
        fragment.refreshList();
    }
}
