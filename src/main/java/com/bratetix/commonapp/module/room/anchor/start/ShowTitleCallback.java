package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

/**
 * Tag picker callback for AnchorStartHelper; tagId is set even when views are absent.
 */
class ShowTitleCallback extends TagSelectListener {

    final AnchorStartHelper activity;


    ShowTitleCallback(AnchorStartHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        if (activity.disableTagIcon != null) {
            activity.disableTagIcon.setVisibility(View.VISIBLE);
            activity.addTagText.setText(tag);
        }
        activity.tagId = tagId;
    }
}
