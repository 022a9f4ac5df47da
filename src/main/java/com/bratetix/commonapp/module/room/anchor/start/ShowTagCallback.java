/*
 * Records a tag chosen in the tag picker on the helper. If the helper's tag icon exists, it also
 * makes the icon visible and shows the tag text on the add-tag label.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

class ShowTagCallback extends TagSelectListener {

    final AnchorStartHelper helper;


    ShowTagCallback(AnchorStartHelper helper) {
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
