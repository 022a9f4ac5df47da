/*
 * Turns the pull distance of a PullLayout into a scale on the activity's cover and cover
 * background, and turns a release into a data refresh. Both views scale from their top edge
 * against coverHeight, a base height kept on the activity and shared by the two views. The first
 * onPull that finds a view sets that base, and later calls can only lower it. The listener holds
 * no state of its own; everything it reads or writes lives on the activity.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalSinglePullListener extends PullLayout.PullListener {
    /**
     * The activity owns the cover views, the shared base height and refreshData, so all reads and
     * writes go through it.
     */
    private final PersonalSingleActivity activity;

    PersonalSinglePullListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    // Stretches the cover views from their top edge by the pulled distance.
    @Override
    public void onPull(float distance) {
        // The base listener runs first; the scaling below adds to it rather than replacing it.
        super.onPull(distance);
        int h;
        float sx;
        float sy;
        // Each view is optional; a missing cover skips its block while the background may still
        // scale.
        if (activity.coverView != null) {
            h = activity.coverView.getHeight();
            // A cover height of 0 means it has not been captured yet. After that it only gets
            // smaller, so it keeps the smallest height seen, which stays the base while the view
            // is stretched.
            if (activity.coverHeight == 0f) {
                activity.coverHeight = h;
            } else if (activity.coverHeight > h) {
                activity.coverHeight = h;
            }
            // A pivot Y of 0 pins the top edge, so the stretch grows downward with the pull.
            activity.coverView.setPivotY(0f);

            // The X pivot is half the height, not half the width. It is only centred when the view
            // is square.
            float pivotx = activity.coverHeight * 0.5f;
            activity.coverView.setPivotX(pivotx);

            float pivoty = activity.coverHeight + distance;
            // A distance of 0 gives scale 1. For example, a 200 px base pulled by 50 px gives 250
            // / 200 = 1.25. If the captured height is still 0 the division gives an infinite or
            // NaN scale.
            sy = pivoty / activity.coverHeight;
            activity.coverView.setScaleY(sy);

            // X uses the same factor as Y, so the cover grows evenly in both directions.
            float scalex = activity.coverHeight + distance;
            sx = scalex / activity.coverHeight;

            activity.coverView.setScaleX(sx);
        }


        if (activity.coverBgView != null) {
            h = activity.coverBgView.getHeight();
            // Shares coverHeight with coverView, so when both exist the background scales against
            // the smaller of the two heights.
            if (activity.coverHeight == 0f) {
                activity.coverHeight = h;
            } else if (activity.coverHeight > h) {
                activity.coverHeight = h;
            }

            // Same pivot and scale as the cover, so the two layers stay lined up while stretched.
            activity.coverBgView.setPivotY(0f);
            float pivotx = activity.coverHeight * 0.5f;
            activity.coverBgView.setPivotX(pivotx);
            sy = (activity.coverHeight + distance) / activity.coverHeight;

            activity.coverBgView.setScaleY(sy);

            sx = (activity.coverHeight + distance) / activity.coverHeight;
            activity.coverBgView.setScaleX(sx);
        }
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // Releasing the pull only triggers a refresh; it does not reset the scale here.
        activity.refreshData();
    }
}
