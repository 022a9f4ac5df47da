/*
 * Forwards a pull-to-refresh from the PullLayout to DynamicDetailActivity.handlePull, after the
 * base listener has handled it.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class DynamicDetailPullListener extends PullLayout.PullListener {
    final DynamicDetailActivity activity;

    DynamicDetailPullListener(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void onRefresh(PullLayout pulllayout) {
        super.onRefresh(pulllayout);
        activity.handlePull();
    }
}
