/*
 * Keeps TagLiveWithActvity's tag strip in step with the pager: when a page is selected, the tag at
 * that position becomes the current tag, and the strip selects it and scrolls to it. Page
 * positions match tagList indexes because one fragment is built per tag in list order.
 */
package com.bratetix.commonapp.module.taglive;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.pojo.tag.TagItem;

class TagFragmentPageListener implements ViewPager.OnPageChangeListener {


    final TagLiveWithActvity activity;

    TagFragmentPageListener(TagLiveWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.tag = (TagItem) activity.tagList.get(position);
        activity.tagView.setSelectedTag(activity.tag);
        activity.tagView.setSelectedIndex(position);
        activity.tagView.smoothScrollToTag(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
