/*
 * Keeps the tab header in step with the pager. While scrolling, the underline slides by the
 * fractional page position times the value getViewDistX gives for the two tabs. Once a page
 * settles, page 0 highlights the fan tab and page 1 the fav tab.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import androidx.viewpager.widget.ViewPager;

import lib.util.DisplayUtil;

class XingTanPageListener implements ViewPager.OnPageChangeListener {
    final XingTanShouyiRecordActivity activity;

    XingTanPageListener(XingTanShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // If that value is 200, position 0 with offset 0.5 moves the underline by 100.
        float moveX = (position + positionOffset) * DisplayUtil.getViewDistX(activity.favTab, activity.fanTab);
        activity.underline.setTranslationX(moveX);
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.highlightFanTab();
                break;
            case 1:
                activity.highlightFavTab();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
