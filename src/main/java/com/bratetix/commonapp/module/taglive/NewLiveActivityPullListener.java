/*
 * Forwards PullLayout gestures to NewLiveActvity: a refresh pull restarts from the first page and
 * a load-more pull fetches the next one, through the activity's package-private methods.
 */
package com.bratetix.commonapp.module.taglive;

import lib.pulllayout.PullLayout;

class NewLiveActivityPullListener extends PullLayout.PullListener {

    final NewLiveActvity activity;

    NewLiveActivityPullListener(NewLiveActvity activity) {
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
