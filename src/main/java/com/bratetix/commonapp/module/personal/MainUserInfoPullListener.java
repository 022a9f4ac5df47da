/*
 * Stretches the profile header while the pull layout is dragged, and asks the activity to refresh
 * its data when the layout reports a refresh.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class MainUserInfoPullListener extends PullLayout.PullListener {
    final MainUserInfoActivity activity;

    MainUserInfoPullListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onPull(float offset) {
        super.onPull(offset);
        int height = activity.headerBgView.getHeight();
        // The stored base height is set once and after that is only lowered to the measured
        // height, never raised.
        if (activity.headerBgHeight == 0) {
            activity.headerBgHeight = height; // Remember the unstretched height.
        } else if (activity.headerBgHeight > height) {
            activity.headerBgHeight = height;
        }
        activity.headerBgView.setPivotY(0.0f);
        activity.headerBgView.setPivotX(activity.headerBgHeight * 0.5f);

        // The scale is (base + offset) / base around the top edge, so a base of 300 with an offset
        // of 60 gives 1.2, and an offset of 0 gives 1.
        activity.headerBgView.setScaleY((activity.headerBgHeight + offset) / activity.headerBgHeight);
        activity.headerBgView.setScaleX((activity.headerBgHeight + offset) / activity.headerBgHeight);
        // The overlay is optional; when it is present it gets the same pivot and scale, so it
        // stays aligned with the background.
        if (activity.headerOverlayView != null) {
            activity.headerOverlayView.setPivotY(0.0f);
            activity.headerOverlayView.setPivotX(activity.headerBgHeight * 0.5f);

            activity.headerOverlayView.setScaleY((activity.headerBgHeight + offset) / activity.headerBgHeight);
            activity.headerOverlayView.setScaleX((activity.headerBgHeight + offset) / activity.headerBgHeight);
        }
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }
}
