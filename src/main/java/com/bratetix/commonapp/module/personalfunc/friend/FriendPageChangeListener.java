/*
 * Forwards each page selection to the activity's topView so the tab strip follows swipes. Scroll
 * callbacks are deliberately left empty.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab strip on the page shown; tab and page positions are the same.
 */
class FriendPageChangeListener implements ViewPager.OnPageChangeListener {
    final FriendListBannerActivity activity;

    FriendPageChangeListener(FriendListBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.topView.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
