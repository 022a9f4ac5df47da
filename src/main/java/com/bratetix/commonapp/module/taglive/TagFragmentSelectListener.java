/*
 * Handles a tap on the tag strip: records the tag, selects it, then moves the pager to the index
 * tagView reports afterwards, so the page follows tagView's own index lookup.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagClickListener;

class TagFragmentSelectListener extends TagClickListener {


    final TagLiveWithActvity activity;

    TagFragmentSelectListener(TagLiveWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagItem item) {
        activity.tag = item;
        activity.tagView.setSelectedTag(item);
        activity.bannerView.setCurrentItem(activity.tagView.getSelectedIndex());
    }

}
