/*
 * Keeps the category tag strip in step with swiping. When a page is selected, its category becomes
 * the activity's selection, and the strip highlights that category and scrolls to it.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import androidx.viewpager.widget.ViewPager;

class CatesPageChangeListener implements ViewPager.OnPageChangeListener {
    final CatesProductActivity activity;

    CatesPageChangeListener(CatesProductActivity _a) {
        activity = _a;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // A page index is also a cateList index, because the activity builds one fragment per
        // category in list order.
        activity.selectedCate = activity.cateList.get(arg0);
        activity.topView.setSelectedTag(activity.selectedCate);
        activity.topView.selectIndex(arg0);
        activity.topView.smoothScrollToIndex(arg0);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
