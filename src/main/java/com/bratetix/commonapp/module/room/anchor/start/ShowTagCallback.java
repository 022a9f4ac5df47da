package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

/**
 * Same tag handling as ShowTitleCallback: labels update only when views are bound, tagId always
 * stored.
 */
class ShowTagCallback extends TagSelectListener {

    final AnchorStartHelper activity;


    ShowTagCallback(AnchorStartHelper activity) {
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
