/*
 * Shows the personal activity's title bar once the scroll view's y reaches titleShowOffset and
 * hides it above that; with an offset of 200, y 199 hides the bar and y 200 shows it.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import lib.pulllayout.extra.PullableScrollView;

class PersonalScrollListener extends PullableScrollView.ScrollListener {
    final PersonalActivity activity;

    PersonalScrollListener(PersonalActivity owner) {
        activity = owner;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (y >= activity.titleShowOffset) {
            activity.titleBar.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setVisibility(View.INVISIBLE);
        }
    }
}
