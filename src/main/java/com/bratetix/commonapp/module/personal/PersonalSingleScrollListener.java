/*
 * Shows or hides the activity's title bar from the vertical scroll offset of a PullableScrollView,
 * using the activity's titleShowScrollY as the cut-off.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import lib.pulllayout.extra.PullableScrollView;

class PersonalSingleScrollListener extends PullableScrollView.ScrollListener {
    private final PersonalSingleActivity activity;

    PersonalSingleScrollListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    // Shows the title bar once the content is scrolled past the threshold.
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base listener still gets every scroll change; only the vertical offset y decides the
        // title bar.
        super.onScrollChanged(x, y, oldX, oldY);
        // The threshold is inclusive. INVISIBLE keeps the bar's layout space, so the content does
        // not shift when the bar shows or hides.
        if (y >= activity.titleShowScrollY) {
            activity.titleBar.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setVisibility(View.INVISIBLE);
        }
    }
}
