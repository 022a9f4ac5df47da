/*
 * Connects a PullLayout to YuShangMainActivity: a pull-down refresh calls the activity's refresh,
 * and a pull-up load-more calls its loadMore.
 */
package com.bratetix.commonapp.module.yushang;

import lib.pulllayout.PullLayout;

class YuShangPullListener extends PullLayout.PullListener {
    private final YuShangMainActivity activity;

    YuShangPullListener(YuShangMainActivity yuShangMainActivity) {
        this.activity = yuShangMainActivity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refresh();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadMore();
    }
}
