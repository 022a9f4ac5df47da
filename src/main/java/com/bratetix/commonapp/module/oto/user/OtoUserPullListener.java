/*
 * Pull-layout callback that forwards refresh and load-more to the activity. While the user drags,
 * it scales zoomView up in proportion to the drag distance.
 */
package com.bratetix.commonapp.module.oto.user;

import lib.pulllayout.PullLayout;

class OtoUserPullListener extends PullLayout.PullListener {
    final OtoUserInfoActivity activity;

    OtoUserPullListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadMoreData();
    }

    @Override
    public void onPull(float dragHeight) {
        super.onPull(dragHeight);
        int h = activity.zoomView.getHeight();

        // remember the smallest height seen as the unscaled base
        if (activity.zoomViewHeight == 0) {
            activity.zoomViewHeight = h;
        } else if (activity.zoomViewHeight > h) {
            activity.zoomViewHeight = h;
        }

        // A pivot at the top keeps the upper edge fixed while the view grows.
        activity.zoomView.setPivotY(0);
        activity.zoomView.setPivotX(activity.zoomViewHeight * 0.5f);
        // The scale is (drag + base) / base: a base of 400 and a drag of 100 give 1.25. The same
        // factor is applied to both axes.
        activity.zoomView.setScaleY((dragHeight + activity.zoomViewHeight) / activity.zoomViewHeight);
        activity.zoomView.setScaleX((dragHeight + activity.zoomViewHeight) / activity.zoomViewHeight);

    }
}
