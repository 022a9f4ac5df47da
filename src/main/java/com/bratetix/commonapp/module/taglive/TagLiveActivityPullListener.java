/*
 * Forwards PullLayout gestures to TagLiveActvity: a refresh pull restarts at the first page and a
 * load-more pull requests the next, via package-private methods.
 */
package com.bratetix.commonapp.module.taglive;

import lib.pulllayout.PullLayout;

class TagLiveActivityPullListener extends PullLayout.PullListener {


    final TagLiveActvity activity;

    TagLiveActivityPullListener(TagLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        activity.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        activity.refresh();
    }

}
