/*
 * Stretches the personal screen's header background and overlay as the pull layout is dragged, and
 * asks the activity to refresh when the layout reports a refresh.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalPullListener extends PullLayout.PullListener {
    final PersonalActivity activity;

    PersonalPullListener(PersonalActivity owner) {
        activity = owner;
    }

    @Override
    public void onPull(float offset) {
        super.onPull(offset);
        // Either view may be null, and each one is handled on its own.
        if (activity.headerBgView != null) {
            int height = activity.headerBgView.getHeight();
            if (activity.headerBgHeight == 0) {
                activity.headerBgHeight = height; // Remember the unstretched height.
            } else if (activity.headerBgHeight > height) {
                activity.headerBgHeight = height;
            }
            activity.headerBgView.setPivotY(0.0f);
            activity.headerBgView.setPivotX(activity.headerBgHeight * 0.5f);

            activity.headerBgView.setScaleY((activity.headerBgHeight + offset) / activity.headerBgHeight);
            activity.headerBgView.setScaleX((activity.headerBgHeight + offset) / activity.headerBgHeight);
        }
        if (activity.headerOverlayView != null) {
            // The overlay shares the background's base height field, so it sets that field when
            // there is no background view; otherwise the stored value ends up as the smaller of
            // the two heights.
            int height = activity.headerOverlayView.getHeight();
            if (activity.headerBgHeight == 0) {
                activity.headerBgHeight = height; // Remember the unstretched height.
            } else if (activity.headerBgHeight > height) {
                activity.headerBgHeight = height;
            }
            activity.headerOverlayView.setPivotY(0.0f);
            activity.headerOverlayView.setPivotX(activity.headerBgHeight * 0.5f);

            // With a base of 400 and an offset of 100, both axes scale to 1.25, growing downward
            // from the top edge.
            activity.headerOverlayView.setScaleY((activity.headerBgHeight + offset) / activity.headerBgHeight);
            activity.headerOverlayView.setScaleX((activity.headerBgHeight + offset) / activity.headerBgHeight);
        }
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }
}
