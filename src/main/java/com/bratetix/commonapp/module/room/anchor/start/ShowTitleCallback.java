/*
 * Records the tag chosen in the tag picker on the helper, in the same way as the tag callback. It
 * shows the icon and the label text when the icon exists, and always stores the tag id.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

class ShowTitleCallback extends TagSelectListener {

    final AnchorStartHelper helper;


    ShowTitleCallback(AnchorStartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        if (helper.disableTagIcon != null) {
            helper.disableTagIcon.setVisibility(View.VISIBLE);
            helper.addTagText.setText(tag);
        }
        helper.tagId = tagId;
    }
}
