package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class DynamicDetailPullListener extends PullLayout.PullListener {
    final DynamicDetailActivity activity;

    DynamicDetailPullListener(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void onPull(PullLayout pulllayout) {
        super.onPull(pulllayout);
        // Every pull on the layout is handed to the activity.
        activity.handlePull();
    }
}
