/*
 * Stores the tag picked in the tag picker on the start-show activity. When the activity's tag icon
 * exists, it also shows the icon and the tag text. The tag id is written even if the icon is
 * absent.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

class TitleSelectCallback extends TagSelectListener {

    final StartShowActivity activity;


    TitleSelectCallback(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        if (activity.disableTagIcon != null) {
            activity.disableTagIcon.setVisibility(View.VISIBLE);// 显示取消标签图标
            activity.addTagText.setText(tag);
        }
        activity.tagId = tagId;
    }
}
