/*
 * Connects PullLayout gestures to SkillTypeUsersActivity. Refresh and load-more go to the
 * activity's refreshData and loadMoreData, and each pull step enlarges the activity's header view.
 */
package com.bratetix.commonapp.module.skilluser.types;

import lib.pulllayout.PullLayout;

class SkillTypePullListener extends PullLayout.PullListener {

    final SkillTypeUsersActivity activity;

    SkillTypePullListener(SkillTypeUsersActivity activity) {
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
    public void onPull(float offset) {
        super.onPull(offset);
        // Stretch the header view by the pull offset, relative to its first measured height
        int h = activity.headerView.getHeight();
        // The base height is taken from the first measurement and lowered whenever a smaller
        // height is measured later.
        if (activity.headerHeight == 0) {
            activity.headerHeight = h;
        } else if (activity.headerHeight > h) {
            activity.headerHeight = h;
        }
        activity.headerView.setPivotY(0);
        activity.headerView.setPivotX(activity.headerHeight * 0.5f);
        // Both axes grow by the same ratio, anchored at the top edge: with a base of 200 and an
        // offset of 50, the scale is 250 / 200 = 1.25.
        activity.headerView.setScaleY((activity.headerHeight + offset) / activity.headerHeight);
        activity.headerView.setScaleX((offset + activity.headerHeight) / activity.headerHeight);
    }
}
